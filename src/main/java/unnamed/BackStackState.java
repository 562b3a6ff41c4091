/*
 * Flattens a BackStackRecord's linked list of ops into one int array, along with its transition
 * and title fields, so the state can go through a Parcel and later be rebuilt. The record
 * constructor walks from head along next, writing each op's fields and the ids of its request and
 * items. createRecord reads the same layout back, looks the ids up in a RequestManager's requests,
 * and relinks the ops into a new record. writeToParcel and the Parcel constructor handle the
 * fields in the same order, and both sides depend on that.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {
    public static final Parcelable.Creator CREATOR = new BackStackCreator();
    /**
     * Per op: index, request id (-1 for none), width, height, left, top, item count, then that
     * many item ids. Ops follow one another with no separator.
     */
    private int[] opsData;
    private int transition;
    private int transitionStyle;
    private String name;
    private int titleRes;
    private int shortTitleRes;
    private CharSequence title;
    private int titleExtra;
    private CharSequence shortTitle;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side
     * without the other misaligns every later field.
     */
    public BackStackState(Parcel parcel) {
        this.opsData = parcel.createIntArray();
        this.transition = parcel.readInt();
        this.transitionStyle = parcel.readInt();
        this.name = parcel.readString();
        this.titleRes = parcel.readInt();
        this.shortTitleRes = parcel.readInt();
        this.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.titleExtra = parcel.readInt();
        this.shortTitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    public BackStackState(BackStackRecord record) {
        // The array size assumes record.numOp equals the number of ops linked from head. Example:
        // two ops, the first with 2 items and the second with none, give size 2 and an array of 2
        // + 2 * 7 = 16 ints. The first op fills indices 0 to 8 and the second fills 9 to 15.
        int size = 0;
        DataManager op = record.head;
        while (op != null) {
            if (op.items != null)
                size += op.items.size();
            op = op.next;
        }
        // Seven ints per op plus one per listed item.
        this.opsData = new int[size + record.numOp * 7];
        // The check runs after the array is allocated, so a record that was never added to the
        // back stack still costs that allocation before the exception.
        if (!record.addToBackStack)
            throw new IllegalStateException("Not on back stack");

        int posOp;
        int count;
        DataManager op2 = record.head;
        int posOp2 = 0;
        while (op2 != null) {
            // posOp2 is the write cursor, and posOp3 leapfrogs it so each field lands in the next
            // free slot.
            int posOp3 = posOp2 + 1;
            this.opsData[posOp2] = op2.index;
            posOp2 = posOp3 + 1;
            // createRecord maps any negative id back to a null request.
            this.opsData[posOp3] = op2.request != null ? op2.request.id : -1;
            posOp3 = posOp2 + 1;
            this.opsData[posOp2] = op2.width;
            posOp2 = posOp3 + 1;
            this.opsData[posOp3] = op2.height;
            posOp3 = posOp2 + 1;
            this.opsData[posOp2] = op2.left;
            posOp2 = posOp3 + 1;
            this.opsData[posOp3] = op2.top;
            // A null items list is written as count 0, the same as an empty list, so createRecord
            // gives back null for both.
            if (op2.items != null) {
                count = op2.items.size();
                posOp = posOp2 + 1;
                this.opsData[posOp2] = count;
                posOp2 = posOp;
                // size is reused here as the loop index, since its earlier total is no longer
                // needed.
                for (size = 0; size < count; size++) {
                    this.opsData[posOp2] = op2.items.get(size).id;
                    posOp2++;
                }
            } else {
                posOp = posOp2 + 1;
                this.opsData[posOp2] = 0;
                posOp2 = posOp;
            }
            op2 = op2.next;
        }
        this.transition = record.transition;
        this.transitionStyle = record.transitionStyle;
        this.name = record.name;
        this.titleRes = record.titleRes;
        this.shortTitleRes = record.shortTitleRes;
        this.title = record.title;
        this.titleExtra = record.titleExtra;
        this.shortTitle = record.shortTitle;
    }

    /**
     * Reads ops until opsData is used up, so the array must hold only whole ops in the layout
     * above. Request and item ids are passed to manager.requests.get.
     */
    public final BackStackRecord createRecord(RequestManager manager) {
        BackStackRecord record = new BackStackRecord(manager);
        int posOp = 0;
        int opsDataPos = 0;
        while (posOp < this.opsData.length) {
            DataManager op = new DataManager();
            int posOp2 = posOp + 1;
            op.index = this.opsData[posOp];
            posOp = posOp2 + 1;
            // posOp2 now holds the stored request id, not a position.
            posOp2 = this.opsData[posOp2];
            if (posOp2 >= 0)
                op.request = manager.requests.get(posOp2);
            else
                op.request = null;
            posOp2 = posOp + 1;
            op.width = this.opsData[posOp];
            posOp = posOp2 + 1;
            op.height = this.opsData[posOp2];
            posOp2 = posOp + 1;
            op.left = this.opsData[posOp];
            posOp = posOp2 + 1;
            op.top = this.opsData[posOp2];
            // posOp2 now holds the op's item count, and posOp moves past it to the first item id.
            posOp2 = this.opsData[posOp];
            posOp++;
            // With a count of 0, op.items stays null.
            if (posOp2 > 0) {
                op.items = new ArrayList<>(posOp2);
                opsDataPos = 0;
                while (opsDataPos < posOp2) {
                    AdRequest request = manager.requests.get(this.opsData[posOp]);
                    op.items.add(request);
                    opsDataPos++;
                    posOp++;
                }
            }
            // Appends to the doubly linked list: the first op becomes both head and tail, and each
            // later one links to the old tail.
            if (record.head == null) {
                record.tail = op;
                record.head = op;
            } else {
                op.prev = record.tail;
                record.tail.next = op;
                record.tail = op;
            }
            record.numOp++;
        }
        record.transition = this.transition;
        record.transitionStyle = this.transitionStyle;
        record.name = this.name;
        record.titleRes = this.titleRes;
        // addToBackStack is set because the saving constructor accepts only such records.
        record.addToBackStack = true;
        record.shortTitleRes = this.shortTitleRes;
        record.title = this.title;
        record.titleExtra = this.titleExtra;
        record.shortTitle = this.shortTitle;
        record.bumpBackStackNesting(1);
        return record;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeIntArray(this.opsData);
        parcel.writeInt(this.transition);
        parcel.writeInt(this.transitionStyle);
        parcel.writeString(this.name);
        parcel.writeInt(this.titleRes);
        parcel.writeInt(this.shortTitleRes);
        // Writing the CharSequence this way lets TextUtils.CHAR_SEQUENCE_CREATOR read it back in
        // the Parcel constructor.
        TextUtils.writeToParcel(this.title, parcel, 0);
        parcel.writeInt(this.titleExtra);
        TextUtils.writeToParcel(this.shortTitle, parcel, 0);
    }
}
