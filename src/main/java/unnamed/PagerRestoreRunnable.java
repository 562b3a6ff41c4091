package unnamed;

import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * Restores the stored page as the current item of the levels pager on the UI thread.
 * </p>
 */
public final class PagerRestoreRunnable implements Runnable {
    /**
     * The Handler to attach the result
     */
    private A_MainMenu menu;

    /**
     * Constructor
     *
     * @param mainMenu Main Menu Instance
     */
    public PagerRestoreRunnable(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        /* Rather than first page, show him the last page he was viewing */
        menu.levelsPager.setCurrentItem(AppStorage.currentPage);
    }
}
