/*
 * Click handler that moves the strip's pager back one page, setting the index one below the
 * pager's current item.
 */
package android.support.v4.view;

import android.support.v4.view.PagerTabStrip;
import android.view.View;

public final class PreviousPageListener
        implements View.OnClickListener
{
    private PagerTabStrip strip;

    public PreviousPageListener(PagerTabStrip strip)
    {
        this.strip = strip;
    }

    @Override
    public final void onClick(View view)
    {
        this.strip.mPager.setCurrentItem(this.strip.mPager.getCurrentItem() - 1);
    }
}
