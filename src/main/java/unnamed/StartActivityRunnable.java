package unnamed;

import android.content.Intent;

import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * It is a Runnable implementation to start the given Activity from A_MainMenu
 * </p>
 */
public final class StartActivityRunnable implements Runnable {
    /**
     * Activity to Handler UI Thread
     */
    private A_MainMenu menu;

    /**
     * The Intent of Next Activity
     */
    private Intent intent;

    /**
     * Constructor
     *
     * @param mainMenu Menu Activity - Needed for UI Thread
     * @param intent   Intent - Needed for Next Activity
     */
    public StartActivityRunnable(A_MainMenu mainMenu, Intent intent) {
        menu = mainMenu;
        this.intent = intent;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Wrapping the start in a Runnable lets it be posted or delayed on a handler.
        menu.startActivity(intent);
    }
}
