package unnamed;

import android.os.Parcel;
import android.view.View;

/**
 * A saved view state read back from a parcel.
 */
class ParcelableItem extends View.BaseSavedState {
    ParcelableItem(Parcel parcel, ClassLoader loader) {
        // The class loader is not used; only the parent state is read.
        super(parcel);
    }
}
