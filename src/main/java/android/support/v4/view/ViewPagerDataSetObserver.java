/*
 * Forwards adapter data-set notifications to a ViewPager, so both a change and an invalidation
 * call its dataSetChanged.
 */
package android.support.v4.view;

import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;

public final class ViewPagerDataSetObserver extends DataSetObserver {
    private ViewPager pager;

    private ViewPagerDataSetObserver(ViewPager pager) {
        this.pager = pager;
    }

    /**
     * The byte argument is ignored; it only gives this public constructor a signature distinct
     * from the private one.
     */
    public ViewPagerDataSetObserver(ViewPager pager, byte marker) {
        this(pager);
    }

    @Override
    public final void onChanged() {
        this.pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        this.pager.dataSetChanged();
    }
}
