/*
 * Keeps a title strip in step with its pager. Scroll callbacks reposition the titles. Page
 * selection, adapter data changes and adapter swaps rewrite the text or rebind the adapter. The
 * last scroll state is stored so that page selection refreshes the text only while the pager is
 * idle.
 */
package android.support.v4.view;

import android.database.DataSetObserver;
import android.support.v4.view.PagerTitleStrip;

public final class TitleStripPagerListener extends DataSetObserver
        implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener
{
    private PagerTitleStrip titleStrip;
    private int scrollState;

    private TitleStripPagerListener(PagerTitleStrip strip)
    {
        this.titleStrip = strip;
    }

    /**
     * The byte argument is ignored; this constructor only makes the private one reachable.
     */
    public TitleStripPagerListener(PagerTitleStrip strip, byte marker)
    {
        this(strip);
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels)
    {
        // past the halfway point the next page's title is current
        int page = offset > 0.5F ? position + 1 : position;
        // Example: position 2 with offset 0.7 passes page 3, while an offset of exactly 0.5 stays
        // on page 2.
        this.titleStrip.updateTextPositions(page, offset, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
        // Read by onPageSelected, so a selection made during a drag or settle does not rewrite the
        // titles.
        this.scrollState = state;
    }

    @Override
    public final void onPageSelected(int position)
    {
        if (this.scrollState == ViewPager.SCROLL_STATE_IDLE)
            this.titleStrip.updateText(this.titleStrip.mPager.getCurrentItem(), this.titleStrip.mPager.getAdapter());
    }

    @Override
    public final void onChanged()
    {
        this.titleStrip.updateText(this.titleStrip.mPager.getCurrentItem(), this.titleStrip.mPager.getAdapter());
    }

    @Override
    public final void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter)
    {
        this.titleStrip.updateAdapter(oldAdapter, newAdapter);
    }
}
