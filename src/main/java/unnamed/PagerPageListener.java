package unnamed;

import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * Event Change of LevelsPager in A_MainMenu. Used in creation of ViewPagerAdapter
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
     * @see unnamed.PageChangeListener#onPageSelected(int)
     */
    @Override
    public final void onPageSelected(int page) {
        // The selected page is kept in counter so PagerRestoreRunnable can reopen it later.
        AppStorage.counter = page;
        // Pages are zero-based, so page 0 of 12 items shows "1/12".
        menu.gameNumText.setText((page + 1) + "/" + AppStorage.pendingItems.size());
    }

    /*
     * (non-Javadoc)
     * @see unnamed.PageChangeListener#onPageScrollStateChanged(int)
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /*
     * (non-Javadoc)
     * @see unnamed.PageChangeListener#onPageScrolled(int, float)
     */
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
