/*
 * Stores int-keyed values in two arrays sorted by key, so lookups are binary searches and
 * index-based iteration visits keys in ascending order. Removed entries are marked DELETED and
 * flagged by garbage. compact squeezes them out, and each index-based accessor compacts first, so
 * positions run densely from 0 to size()-1. Appending a key larger than the current maximum skips
 * the search.
 */
package collection;

/**
 * Map of int keys to objects, kept in sorted parallel arrays.
 */
public class SparseObjectArray<E> implements Cloneable {
    // Marks a slot whose value was removed
    private static final Object DELETED = new Object();
    /**
     * True when DELETED slots may sit below size; while set, size still counts those slots.
     */
    private boolean garbage;
    private int[] keys;
    private int size;
    private Object[] values;

    public SparseObjectArray() {
        this(10);
    }

    public SparseObjectArray(int initialCapacity) {
        this.garbage = false;
        // Zero capacity shares the empty arrays, so the first put has to grow them.
        if (initialCapacity == 0) {
            this.keys = ArrayHelpers.EMPTY_INTS;
            this.values = ArrayHelpers.EMPTY_OBJECTS;
        } else {
            int initialCapacity2 = ArrayHelpers.idealSize(initialCapacity);
            this.keys = new int[initialCapacity2];
            this.values = new Object[initialCapacity2];
        }
    }

    @Override
    public SparseObjectArray<E> clone() {
        try {
            SparseObjectArray<E> clone = (SparseObjectArray) super.clone();
            // The arrays are copied so structural changes to the clone leave this map alone; the
            // stored values themselves are shared.
            clone.keys = (int[]) this.keys.clone();
            clone.values = (Object[]) this.values.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public E get(int key) {
        return get(key, null);
    }

    public E get(int key, E valueIfKeyNotFound) {
        int i = ArrayHelpers.binarySearch(this.keys, this.size, key);
        Object[] objArr = this.values;
        // A slot marked DELETED counts as absent; a key mapped to null returns null, not the
        // default.
        if (i < 0 || objArr[i] == DELETED) {
            return valueIfKeyNotFound;
        }
        return (E) objArr[i];
    }

    public void put(int key, E value) {
        int i = this.size;
        // Fast path: an empty map, or a key above the last stored key, is appended without
        // searching. For keys [3,7], put(9) lands at index 2, while put(5) or put(7) goes through
        // insert.
        if (i == 0 || key > this.keys[i - 1]) {
            if (this.garbage && this.size >= this.keys.length) {
                compact();
            }
            int pos = this.size;
            if (pos >= this.keys.length) {
                int n = ArrayHelpers.idealSize(pos + 1);
                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];
                System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, nvalues, 0, this.values.length);
                this.keys = nkeys;
                this.values = nvalues;
            }
            this.keys[pos] = key;
            this.values[pos] = value;
            this.size = pos + 1;
            return;
        }
        insert(key, value);
    }

    public void insert(int key, E value) {
        int i;
        // binarySearch returns the index on a hit, or the bitwise complement of the insertion
        // point on a miss.
        int i2 = ArrayHelpers.binarySearch(this.keys, this.size, key);
        if (i2 >= 0) {
            this.values[i2] = value;
            return;
        }
        int i3 = ~i2;
        // Reusing a DELETED slot at the insertion point keeps the order. For keys [2,5,8] with 5
        // deleted, insert(4) gives ~1, so slot 1 becomes 4 and nothing shifts.
        if (i3 < this.size && this.values[i3] == DELETED) {
            this.keys[i3] = key;
            this.values[i3] = value;
            return;
        }
        // Compaction moves entries, so the insertion point must be searched again.
        if (this.garbage && this.size >= this.keys.length) {
            compact();
            i = ~ArrayHelpers.binarySearch(this.keys, this.size, key);
        } else {
            i = i3;
        }
        int pos = this.size;
        if (pos >= this.keys.length) {
            int n = ArrayHelpers.idealSize(pos + 1);
            int[] nkeys = new int[n];
            Object[] nvalues = new Object[n];
            System.arraycopy(this.keys, 0, nkeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, nvalues, 0, this.values.length);
            this.keys = nkeys;
            this.values = nvalues;
        }
        // Shifts the tail right by one to open slot i; this is skipped when inserting at the end.
        if (this.size - i != 0) {
            System.arraycopy(this.keys, i, this.keys, i + 1, this.size - i);
            System.arraycopy(this.values, i, this.values, i + 1, this.size - i);
        }
        this.keys[i] = key;
        this.values[i] = value;
        this.size++;
    }

    public int size() {
        if (this.garbage) {
            compact();
        }
        return this.size;
    }

    /**
     * index must lie in [0, size()); after compaction, index i holds the i-th smallest live key.
     */
    public int keyAt(int index) {
        if (this.garbage) {
            compact();
        }
        return this.keys[index];
    }

    public E valueAt(int index) {
        if (this.garbage) {
            compact();
        }
        return (E) this.values[index];
    }

    public int indexOfValue(E value) {
        if (this.garbage) {
            compact();
        }
        // Compares by identity (==), not equals; returns -1 when no slot holds that reference.
        for (int i = 0; i < this.size; i++) {
            if (this.values[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        int n = this.size;
        Object[] values = this.values;
        // Values are nulled so the map stops referencing them; keys and capacity are kept.
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        this.size = 0;
        this.garbage = false;
    }

    /**
     * Two-index sweep: i scans every slot and o marks where the next live entry goes, with vacated
     * slots nulled. values [a, DELETED, b] become [a, b, null], size 2.
     */
    private void compact() {
        int n = this.size;
        int[] keys = this.keys;
        Object[] values = this.values;
        int o = 0;
        for (int i = 0; i < n; i++) {
            Object val = values[i];
            if (val != DELETED) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    values[i] = null;
                }
                o++;
            }
        }
        this.garbage = false;
        this.size = o;
    }

    @Override
    public String toString() {
        // size() compacts first, so the loop can index directly.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(this.size * 28);
        buffer.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keyAt(i));
            buffer.append('=');
            E value = valueAt(i);
            // A map stored inside itself prints as "(this Map)" so toString does not recurse
            // forever.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
