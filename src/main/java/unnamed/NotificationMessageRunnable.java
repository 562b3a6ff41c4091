package unnamed;

import android.content.Intent;

import valvalix.haparout.A_Dialog;
import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * It is a Runnable implementation to Handle Notification Message Checking
 * </p>
 */
public final class NotificationMessageRunnable implements Runnable {
    /**
     * Activity to Handler UI Thread
     */
    private A_MainMenu menu;

    /**
     * Constructor
     *
     * @param mainMenu Menu Activity - Needed for UI Thread
     */
    public NotificationMessageRunnable(A_MainMenu mainMenu) {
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
        String notification;

        /* and then get the newest notification message from the server */
        try {
            // Passes the last seen notification id so only newer messages come back; failures
            // yield null and nothing is shown.
            notification = scoreWebClient.getNotificationMessage(AppStorage.userProfile.lastMessageId);
        } catch (Exception es) {
            // Any failure, runtime ones included, is logged and treated as no message.
            es.printStackTrace();
            notification = null;
        }

        // if there is a new message
        if (notification != null && notification.contains("╚")) {
            // The response is the new id and the text joined by "╚"; a non-numeric id makes
            // parseInt throw. An empty text is kept as an empty second part.
            String[] splitter = notification.split("╚", -1);
            int messageId = Integer.parseInt(splitter[0]);
            // The id is saved before the dialog opens so the same message is not shown again.
            AppStorage.userProfile.lastMessageId = messageId;
            DataManager.saveProfile(AppStorage.userProfile);

            /* We should Show Information Dialog */
            Intent currentIntent = new Intent(menu, A_Dialog.class);
            // Only the part between the first and second "╚" is shown.
            currentIntent.putExtra("Help", splitter[1]);
            menu.startActivity(currentIntent);
        }
    }
}
