package unnamed;

import android.content.Intent;

import valvalix.haparout.A_Dialog;
import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * It is a Runnable implementation to Handle Score Update Checking
 * </p>
 */
public final class ScoreUpdateRunnable implements Runnable {
    /**
     * Activity to Handler UI Thread
     */
    private A_MainMenu menu;

    /**
     * Constructor
     *
     * @param mainMenu Menu Activity - Needed for UI Thread
     */
    public ScoreUpdateRunnable(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        /* Create a WebClient */
        HaparoutWebService scoreWebClient = new HaparoutWebService();
        String notificationForScore;

        /* and then get the Result for information from our Score Table back to our Storage */
        try {
            // Passes the last seen notification id so only newer messages come back; failures
            // yield null and nothing is shown.
            notificationForScore = scoreWebClient.getNotificationMessage(AppStorage.userProfile.bonus);
        } catch (Exception es) {
            es.printStackTrace();
            notificationForScore = null;
        }

        // if has new record
        if (notificationForScore != null && notificationForScore.contains("╚")) {
            // The response is the new id and the text joined by "╚"; a non-numeric id makes
            // parseInt throw. An empty text is kept as an empty second part.
            String[] splitter = notificationForScore.split("╚", -1);
            int newCount = Integer.parseInt(splitter[0]);
            // The id is saved before the dialog opens so the same message is not shown again.
            AppStorage.userProfile.bonus = newCount;
            DataManager.saveProfile(AppStorage.userProfile);

            /* We should Show Information Dialog */
            Intent currentIntent = new Intent(menu, A_Dialog.class);
            currentIntent.putExtra("Help", splitter[1]);
            menu.startActivity(currentIntent);
        }
    }
}
