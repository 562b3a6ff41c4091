package unnamed;

import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * Event Change of LevelsPager in A_MainMenu
 * </p>
 */
public final class PagerPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    /**
     * A Handler to A_MainMenu in case we have to Access To Views
     */
    private A_MainMenu menu;

    /**
     * Constructor
     *
     * @param mainMenu MainMenu as Handle to Activity
     */
    public PagerPageListener(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
     */
    @Override
    public final void onPageSelected(int page) {
        // The selected page is kept in currentPage so PagerRestoreRunnable can reopen it later.
        AppStorage.currentPage = page;
        // Pages are zero-based, so page 0 of 12 items shows "1/12".
        menu.gameNumText.setText((page + 1) + "/" + AppStorage.pageIndices.size());
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
     */
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
