/*
 * Helpers for a sorted int-key array whose live part is shorter than the array. idealSize gives
 * growth lengths, and binarySearch finds keys only within the used length.
 */
package collection;

/**
 * Array helpers of SparseObjectArray: shared empty arrays, growth sizes and a search over the
 * used part of a sorted key array.
 */
final class ArrayHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    private ArrayHelpers() {
    }

    /**
     * The smallest length of at least {@code need} whose array of 4-byte slots fills a power-of-two
     * allocation less its 12-byte header.
     */
    static int idealSize(int need) {
        // For example, need 5 is 20 bytes and fits 32 - 12 exactly, giving 5; need 6 is 24 bytes,
        // which first fits 64 - 12 = 52, giving 13.
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 4;
    }

    /**
     * Binary search over the first {@code size} keys: the index of {@code value}, or the bitwise
     * complement of its insertion point.
     */
    static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift halves the sum without it turning negative when lo + hi passes
            // Integer.MAX_VALUE.
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // For example, keys 2, 5 and 9 with size 3 and value 7 end with lo 2, so the result is ~2
        // = -3, and ~(-3) gives back the insertion index 2. A size of 0 returns -1.
        return ~lo;
    }
}
