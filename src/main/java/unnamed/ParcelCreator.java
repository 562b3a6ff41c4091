package unnamed;

import android.os.Parcel;

/**
 * Makes items from a parcel with a class loader, and arrays of them.
 */
interface ParcelCreator {
    Object createFromParcel(Parcel parcel, ClassLoader loader);

    /**
     * Returns an array of that length for the caller to fill.
     */
    Object[] newArray(int size);
}
