package unnamed;

import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * Start the CountDown Timer of MainMenu in a Thread but via a Runnable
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
        // A Thread can start only once, so running this twice on the same refreshThread throws.
        menu.refreshThread.start();
    }
}
