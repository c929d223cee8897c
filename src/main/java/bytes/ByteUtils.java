/*
 * Masks a byte after Java's sign extension; for example, and((byte) 0x8F, 0x0F) is 15.
 */
package bytes;

/**
 * Byte helpers for the response parsers.
 */
public final class ByteUtils {
    private ByteUtils() {}

    /** The byte as an int masked with mask, e.g. toUnsigned((byte) 0xF0, 0xFF) is 240. */
    public static int toUnsigned(byte b, int mask) {
        return b & mask;
    }

    /**
     * Does the same masking as toUnsigned.
     */
    public static int and(byte b, int mask) {
        return b & mask;
    }
}
