package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import valvalix.haparout.A_LogIn;

/**
 * <p>
 * Handles Clicking on Login Button (Just an OnClick Handler)
 * </p>
 */
public final class LoginClickListener implements View.OnClickListener {
    /**
     * Current LogIn Activity
     */
    final A_LogIn activity;

    /**
     * The Button we are handling Actions on
     */
    final TextView button;

    /**
     * Constructor
     *
     * @param myActivty Current Activity Instance
     * @param loginButton The Button we are handling
     */
    public LoginClickListener(A_LogIn myActivty, TextView loginButton) {
        activity = myActivty;
        button = loginButton;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View currentView) {
        String username = activity.nameInput.getText().toString();
        // Skips the click when nothing is stored and the name field is empty; a stored name lets
        // an empty field through.
        if ((AppStorage.userName == null || AppStorage.userName.length() == 0
                || AppStorage.userName.toLowerCase().equals("null")) && username.length() == 0)
            return;

        // The button stays disabled until LoginFailedRunnable re-enables it or the activity
        // finishes, blocking duplicate requests.
        button.setEnabled(false);
        button.setTextColor(Color.WHITE);

        HaparoutWebService userWebClient = new HaparoutWebService();
        // The network call runs on a separate thread so the UI thread is never blocked.
        Thread checkThread = new Thread(new LoginTask(this, userWebClient, username));
        checkThread.start();
    }
}
