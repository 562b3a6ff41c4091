/*
 * Builds ParcelableItem objects from a parcel, always passing null in place of the given class
 * loader; newArray returns a ParcelableItem array.
 */
package unnamed;

import android.os.Parcel;

final class ParcelableItemCreator
        implements ParcelCreator
{
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader)
    {
        return new ParcelableItem(parcel, null);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ParcelableItem[size];
    }
}
