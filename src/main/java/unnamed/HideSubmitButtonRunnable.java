package unnamed;

import android.view.View;

/**
 * <p>
 * When the score of this level was already submitted, we should hide that Frame
 * </p>
 */
final class HideSubmitButtonRunnable implements Runnable {
    /**
     * Instance of Submit Task
     */
    private SubmitScoreRunnable task;

    /**
     * Constructor
     *
     * @param submitTask Submit Task Instance (Needed)
     */
    HideSubmitButtonRunnable(SubmitScoreRunnable submitTask) {
        // The button is reached through the task's owner when run, not captured here.
        task = submitTask;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Hides the submit button when the score was already submitted, so it cannot be sent
        // again.
        task.owner.ground.submitScoreButton.setVisibility(View.GONE);
    }
}
