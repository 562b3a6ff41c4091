package unnamed;

import android.content.Intent;

import valvalix.haparout.A_Dialog;

/**
 * <p>
 * Login Task
 * </p>
 */
final class LoginTask implements Runnable {
    /**
     * Instance of Click Handler
     */
    final LoginClickListener listener;

    /**
     * The Web Client Instance
     */
    private HaparoutWebService client;

    /**
     * User Name of User
     */
    private String name;

    /**
     * Constructor
     *
     * @param clickOwner The Handler (Needed)
     * @param webClient  The Web Client (Needed)
     * @param userName   User Name (Needed)
     */
    LoginTask(LoginClickListener clickOwner, HaparoutWebService webClient, String userName) {
        listener = clickOwner;
        client = webClient;
        name = userName;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        /*
         * If no user name is stored yet, register the entered name with the server and store it.
         */
        String webResponse = null;
        // Registration happens only when no name is stored; an empty or "null" string counts as
        // none.
        if (AppStorage.userName == null || AppStorage.userName.length() == 0
                || AppStorage.userName.toLowerCase().equals("null")) {
            try {
                webResponse = client.registerUserItem(AppStorage.userId, name, "YOUR_API_KEY");
            } catch (Exception es) {
                // A failed registration leaves webResponse null.
                es.printStackTrace();
            }
            // The entered name is stored only when the server registered it.
            if (webResponse != null && webResponse.toLowerCase().contains("ok")) AppStorage.userName = name;
        }

        /* if server didn't help us */
        if ((AppStorage.userName == null || AppStorage.userName.length() == 0
                || AppStorage.userName.toLowerCase().equals("null"))
                && (webResponse == null || !webResponse.toLowerCase().contains("ok"))) {
            // Re-enabling the button must go through the UI handler since this runs off the UI
            // thread.
            listener.activity.handler.post(new LoginFailedRunnable(this));

            Intent currentIntent = new Intent(listener.activity, A_Dialog.class);
            currentIntent.putExtra("Help", "یه مشکل به وجود اومد، دوباره تلاش کن!");
            listener.activity.startActivity(currentIntent);
        } else {
            // Reached whenever a name is stored: the registered name is saved to the profile.
            AppStorage.userProfile.account = AppStorage.userName;
            DataManager.saveProfile(AppStorage.userProfile);

            Intent currentIntent = new Intent(listener.activity, A_Dialog.class);
            currentIntent.putExtra("Help", "نام شما با موفقیت ثبت شد!");
            listener.activity.startActivity(currentIntent);

            listener.activity.finish();
        }
    }
}
