package unnamed;

/**
 * <p>
 * Clears the Menu's touch flag
 * </p>
 */
final class TouchUnlockRunnable implements Runnable {
    /**
     * Handler to Perform Actions on UI View
     */
    private MenuTouchListener listener;

    /**
     * Constructor
     *
     * @param touchListener Instance of Listener
     */
    TouchUnlockRunnable(MenuTouchListener touchListener) {
        listener = touchListener;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Cleared 3 seconds after a touch, letting MenuTouchListener handle touches again.
        listener.menu.touchLocked = false;
    }
}
