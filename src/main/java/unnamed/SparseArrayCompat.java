/*
 * Maps int keys to objects through two parallel arrays kept sorted by key and searched by binary
 * search. Slots holding the DELETED sentinel are squeezed out by gc when needsGarbage is set,
 * which size, keyAt and valueAt do before answering, so their indexes cover live entries only. get
 * skips compaction and treats a DELETED slot as absent.
 */
package unnamed;

public final class SparseArrayCompat
{
    public static final Object DELETED = new Object();
    public boolean needsGarbage;
    public int[] keys;
    public Object[] values;
    public int count;

    public SparseArrayCompat() {
        this(10);
    }

    private SparseArrayCompat(int initialCapacity)
    {
        this.needsGarbage = false;

        int n = idealIntArraySize(initialCapacity);

        this.keys = new int[n];
        this.values = new Object[n];

        this.count = 0;
    }

    /**
     * Returns the index of value, or the bitwise complement of its insertion point. In {2, 5, 9},
     * searching 5 gives 1 and searching 6 gives ~2, which is -3. The array must be sorted
     * ascending, the search starts from index 0 with end as the exclusive bound, and with
     * duplicate keys the first match is returned.
     */
    public static int binarySearch(int[] array, int start, int end, int value) {
        int lo = -1;
        int hi = end;

        while (hi - lo > 1) {
            int mid = (hi + lo) / 2;

            if (array[mid] < value) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        if (hi == end) {
            return ~end;  // value not present
        } else if (array[hi] != value) {
            return ~hi;  // value not present
        }
        return hi;  // value found
    }

    /**
     * Slides live entries left over DELETED slots in one pass and keeps their key order.
     */
    private void gc()
    {
        int n = this.count;
        int o = 0;
        int[] keys = this.keys;
        Object[] values = this.values;

        for (int i = 0; i < n; i++)
        {
            Object val = values[i];

            if (val != DELETED)
            {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                }

                o++;
            }
        }

        this.needsGarbage = false;
        this.count = o;
    }

    /**
     * Rounds up so the byte size is a power of two minus 12: 10 ints need 40 bytes, which round up
     * to 52, giving 13 slots.
     */
    private static int idealIntArraySize(int need) {
        return idealByteArraySize(need * 4) / 4;
    }

    /**
     * A need too large for any step is returned unchanged.
     */
    private static int idealByteArraySize(int need) {
        for (int i = 4; i < 32; i++)
            if (need <= (1 << i) - 12)
                return (1 << i) - 12;

        return need;
    }

    public final int size()
    {
        if (this.needsGarbage) {
            gc();
        }

        return this.count;
    }

    /**
     * Searches only the first count keys without compacting, so a stored null cannot be told apart
     * from a missing key.
     */
    public final Object get(int key)
    {
        int i = binarySearch(this.keys, 0, this.count, key);
        Object val;
        if ((i < 0)
                || (this.values[i] == DELETED))
        {
            val = null;
        }
        else
        {
            val = this.values[i];
        }

        return val;
    }

    /**
     * index is in compacted order and should be in 0..size()-1.
     */
    public final int keyAt(int index) {
        if (this.needsGarbage) {
            gc();
        }

        return this.keys[index];
    }

    public final Object valueAt(int index)
    {
        if (this.needsGarbage) {
            gc();
        }

        return this.values[index];
    }

}
