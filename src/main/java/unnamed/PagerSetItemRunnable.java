package unnamed;

import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * This method sets a specific page as current item page in levelsPager
 * </p>
 */
public final class PagerSetItemRunnable implements Runnable {
    /**
     * The Handler to attach the result
     */
    private A_MainMenu menu;

    /**
     * The Desired Page to switch to
     */
    private int page;

    /**
     * Constructor
     *
     * @param mainMenu Main Menu Instance
     * @param newPage  Page to switch to
     */
    public PagerSetItemRunnable(A_MainMenu mainMenu, int newPage) {
        menu = mainMenu;
        page = newPage;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Meant to be posted to a handler so the pager change runs on the UI thread.
        menu.levelsPager.setCurrentItem(page);
    }
}
