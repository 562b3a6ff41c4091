package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Hands each call on to the given creator; without a class loader it passes null.
 */
public final class ParcelCreatorAdapter implements Parcelable.ClassLoaderCreator
{
    private final ParcelCreator creator;

    public ParcelCreatorAdapter(ParcelCreator creator)
    {
        this.creator = creator;
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return creator.createFromParcel(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader)
    {
        return creator.createFromParcel(parcel, loader);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return creator.newArray(size);
    }
}
