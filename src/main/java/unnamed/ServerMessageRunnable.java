package unnamed;

import android.content.Intent;

import valvalix.haparout.A_Dialog;
import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * It is a Runnable to Handle Server Message Retrieval. A message of type "1" is shown to
 * the user; a message of type "2" removes the stored files, optionally shows its text and
 * closes the menu.
 * </p>
 */
public final class ServerMessageRunnable implements Runnable {
    /**
     * Activity to Handler UI Thread
     */
    private A_MainMenu menu;

    /**
     * Constructor
     *
     * @param mainMenu Menu Activity - Needed for UI Thread
     */
    public ServerMessageRunnable(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        /* Create a WebClient */
        HaparoutWebService serverWebClient = new HaparoutWebService();

        // Every exception, including network errors, is only printed and the message is skipped.
        try {
            /* get generic Message and create a Splitter */
            String constancy = HaparoutWebService.getConstancy();

            // we have something to show
            if (constancy != null && constancy.length() > 0) {
                // The message is the type and the text joined by "╚"; messages without a second
                // part are ignored; an empty text is kept as an empty second part.
                String[] splitter = constancy.split("╚", -1);
                if (splitter.length > 1) {
                    if (splitter[0].equals("1")) {
                        Intent currentIntent = new Intent(menu, A_Dialog.class);
                        currentIntent.putExtra("Help", splitter[1]);
                        menu.startActivity(currentIntent);
                    } else if (splitter[0].equals("2")) {
                        // Type "2" deletes the stored files even when its text is empty, then
                        // always closes the menu.
                        AppStorage.deleteAllFiles(menu);
                        if (splitter[1].length() > 0) {
                            Intent currentIntent = new Intent(menu, A_Dialog.class);
                            currentIntent.putExtra("Help", splitter[1]);
                            menu.startActivity(currentIntent);
                        }
                        // The dialog is started before finish so the text is still shown after the
                        // menu closes.
                        menu.finish();
                    }
                }
            }
        } catch (Exception es) {
            es.printStackTrace();
        }
    }
}
