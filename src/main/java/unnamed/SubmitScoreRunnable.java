/*
 * Submits the finished level's score on a worker thread and reports the result through dialog
 * activities. With no connection it only shows a dialog. With no stored user name it opens the
 * login screen. Otherwise it sends the user id, the current level id and the earned points to the
 * web service. Every path ends by posting EnableViewRunnable to the game's animHandler.
 */
package unnamed;

import android.content.Intent;

import valvalix.haparout.A_Dialog;
import valvalix.haparout.A_LogIn;

/**
 * <p>
 * The task of Submitting Score in a Separate Thread
 * </p>
 */
final class SubmitScoreRunnable implements Runnable {
    /**
     * Need to work with LevelSubmitClickListener
     */
    final LevelSubmitClickListener owner;

    /**
     * The WebClient Instance
     */
    private HaparoutWebService client;

    /**
     * Constructor
     *
     * @param outerHolder Holder Instance (Needed)
     * @param webClient   WebCLient Instance
     */
    SubmitScoreRunnable(LevelSubmitClickListener outerHolder, HaparoutWebService webClient) {
        owner = outerHolder;
        client = webClient;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        if (NetworkChecker.getConnectivityStatus(owner.ground) == 0) {
            Intent currentIntent = new Intent(owner.ground, A_Dialog.class);
            currentIntent.putExtra("Help", "اتصال به اینترنت رو چک کن!");
            owner.ground.startActivity(currentIntent);
        } else if (AppStorage.userName == null || AppStorage.userName.length() == 0
                || AppStorage.userName.toLowerCase().equals("null")) {
            Intent currentIntent = new Intent(owner.ground, A_LogIn.class);
            owner.ground.startActivity(currentIntent);
        } else {
            String webResponse;

            try {
                webResponse = client.submitScore(AppStorage.userId, owner.ground.currentLevel.id,
                        owner.ground.earnedPoints, "YOUR_API_KEY");
            } catch (Exception es) {
                es.printStackTrace();
                // A thrown call is treated like a null reply, which leads to the generic retry
                // dialog.
                webResponse = null;
            }

            // Any reply containing "ok" in any case counts as success.
            if (webResponse == null || !webResponse.toLowerCase().contains("ok")) {
                // The exact, case-sensitive "SubmittedBefore" reply has no "ok" in it, so it
                // reaches this branch and also hides the submit button.
                if (webResponse != null && webResponse.equals("SubmittedBefore")) {
                    owner.ground.animHandler.post(new HideSubmitButtonRunnable(this));

                    Intent currentIntent = new Intent(owner.ground, A_Dialog.class);
                    currentIntent.putExtra("Help", "امتیاز این مرحله قبلاً ثبت شده!");
                    owner.ground.startActivity(currentIntent);
                } else {
                    Intent currentIntent = new Intent(owner.ground, A_Dialog.class);
                    currentIntent.putExtra("Help", "یه مشکل به وجود اومد، دوباره تلاش کن!");
                    owner.ground.startActivity(currentIntent);
                }
            } else {
                Intent currentIntent = new Intent(owner.ground, A_Dialog.class);
                currentIntent.putExtra("Help", "امتیازت ثبت شد!");
                owner.ground.startActivity(currentIntent);
            }
        }
        // Posted on every path, including no connection and login, so the button is re-enabled
        // through the handler and not from this worker thread.
        owner.ground.animHandler.post(new EnableViewRunnable(this));
    }
}
