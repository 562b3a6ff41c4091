package unnamed;

/**
 * <p>
 * Sets the Menu's touch flag
 * </p>
 */
final class TouchLockRunnable implements Runnable {
    /**
     * Handler to Perform Actions on UI View
     */
    private MenuTouchListener listener;

    /**
     * Constructor
     *
     * @param touchListener Instance of Listener
     */
    TouchLockRunnable(MenuTouchListener touchListener) {
        listener = touchListener;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Set 50 ms after a touch; while true, MenuTouchListener consumes touches.
        listener.menu.touchLocked = true;
    }
}
