/*
 * XOR-folds a byte array into one check byte.
 */
package security;

/**
 * Longitudinal redundancy check of the data-link frames.
 */
public final class Lrc {
    private Lrc() {}

    /** XOR of all bytes, e.g. 00 00 00 01 7F gives 7E. */
    public static byte calculate(byte[] bytes) {
        // An empty array gives 0, and the order of the bytes never changes the result.
        byte lrc = 0;
        for (byte b : bytes) {
            lrc ^= b;
        }
        return lrc;
    }
}
