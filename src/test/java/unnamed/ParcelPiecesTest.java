/*
 * Checks two parcel round trips. A back stack record saved as a BackStackState and rebuilt must
 * give its single op the same index, width, height, left and top. The creator adapter must pass
 * its calls to the wrapped creator, returning a ParcelableItem and an array of that type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library pieces that save state to parcels and read it back. */
@RunWith(RobolectricTestRunner.class)
public class ParcelPiecesTest {
    @Test
    public void restoredBackStackRecordKeepsEachOpsData() {
        RequestManager manager = new RequestManager();
        BackStackRecord record = new BackStackRecord(manager);
        record.addToBackStack = true;
        DataManager op = new DataManager();
        op.index = 1;
        op.width = 2;
        op.height = 3;
        op.left = 4;
        op.top = 5;
        // One op serves as both head and tail, with numOp 1, so the record holds exactly one op to
        // save.
        record.head = record.tail = op;
        record.numOp = 1;

        DataManager restored = new BackStackState(record).createRecord(manager).head;
        assertEquals(Arrays.asList(1, 2, 3, 4, 5),
                Arrays.asList(restored.index, restored.width, restored.height, restored.left, restored.top));
    }

    @Test
    public void creatorAdapterHandsEachCallOnToItsCreator() {
        ParcelCreatorAdapter adapter = new ParcelCreatorAdapter(new ParcelableItemCreator());
        assertTrue(adapter.createFromParcel(Parcel.obtain()) instanceof ParcelableItem);
        assertEquals(ParcelableItem[].class, adapter.newArray(2).getClass());
    }
}
