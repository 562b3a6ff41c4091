package unnamed;

import android.graphics.Color;

/**
 * <p>
 * Whenever Action Failed, we simply should Enable Login Button
 * </p>
 */
final class LoginFailedRunnable implements Runnable {
    /**
     * Original Task
     */
    private LoginTask task;

    /**
     * Constructor
     *
     * @param loginTask Original Task (Needed)
     */
    LoginFailedRunnable(LoginTask loginTask) {
        task = loginTask;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Restores the enabled state and colour changed by LoginClickListener when the request
        // began.
        task.listener.button.setEnabled(true);
        task.listener.button.setTextColor(Color.parseColor("#ff65583e"));
    }
}
