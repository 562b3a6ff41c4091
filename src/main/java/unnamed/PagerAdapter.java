/*
 * Base class for a source of pages. Subclasses report a count, match views to page objects and
 * override item creation and removal, whose defaults throw UnsupportedOperationException.
 * Observers register on an internal DataSetObservable to learn about data changes.
 */
package unnamed;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter
{
    private DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void destroyItem(ViewGroup container, int position, Object object)
    {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public Object instantiateItem(ViewGroup container, int position)
    {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public final void registerDataSetObserver(DataSetObserver observer)
    {
        // DataSetObservable throws IllegalStateException when the same observer is registered
        // twice or when an observer that was never registered is removed.
        this.observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer)
    {
        this.observable.unregisterObserver(observer);
    }
}
