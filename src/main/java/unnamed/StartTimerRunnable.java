package unnamed;

import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * Start the CountDown Timer of MainMenu via a Runnable
 * </p>
 */
public final class StartTimerRunnable implements Runnable {
    /**
     * Instance of Menu Activity
     */
    private A_MainMenu menu;

    /**
     * Constructor
     *
     * @param mainMenu Menu Activity
     */
    public StartTimerRunnable(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // The first tick runs here on the UI thread, as it sets the menu's texts; it then reposts itself.
        menu.timerThread.run();
    }
}
