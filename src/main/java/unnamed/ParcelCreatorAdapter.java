package unnamed;

import android.os.Parcelable;

/**
 * The constructor stores nothing from the given creator.
 */
public abstract class ParcelCreatorAdapter implements Parcelable.ClassLoaderCreator
{
    public ParcelCreatorAdapter(ParcelCreator creator)
    {
    }
}
