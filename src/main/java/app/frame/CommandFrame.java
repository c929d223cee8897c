/*
 * Growable byte buffer. Bytes are appended at the end, read by index or range, removed from the
 * middle, and exported as arrays or hex text. The many aliases all route into append(byte) or
 * append(byte[]), which grow the backing array as needed. Every read and export looks only at the
 * first count bytes, so the spare capacity past count never leaks out.
 */
package app.frame;

import java.util.Arrays;

/**
 * Growable byte frame that the lock commands and transport layers build and take apart.
 */
public class CommandFrame {
    /**
     * Backing array, whose capacity can exceed the frame's length. Only indexes 0 to count-1 hold
     * frame bytes.
     */
    private byte[] data;
    /**
     * Number of valid bytes. It is the frame's length, and appends write at this index.
     */
    private int count;

    public CommandFrame() {
        // An empty frame starts with room for 32 bytes before it first has to grow.
        data = new byte[32];
    }

    public CommandFrame(byte[] bytes) {
        // Always copies, so later changes to the caller's array never reach the frame. Capacity is
        // at least 32, and the length is exactly bytes.length.
        data = Arrays.copyOf(bytes, Math.max(bytes.length, 32));
        count = bytes.length;
    }

    public CommandFrame(CommandFrame other) {
        this(other.toByteArray());
    }

    /** Parses a hex string such as "7F0A" into a frame. */
    public static CommandFrame fromHex(String hex) {
        // Two hex characters per byte. A trailing odd character is ignored, and non-hex characters
        // throw NumberFormatException from parseInt.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new CommandFrame(bytes);
    }

    private void ensureCapacity(int needed) {
        if (needed > data.length) {
            // Grows to at least double the old capacity. For example, a full 32-byte frame that
            // needs 33 grows to 64, so repeated single appends copy rarely.
            data = Arrays.copyOf(data, Math.max(needed, data.length * 2));
        }
    }

    public void append(byte b) {
        ensureCapacity(count + 1);
        // Capacity is ensured first, so the write at index count is always in bounds.
        data[count++] = b;
    }

    public void append(byte[] bytes) {
        ensureCapacity(count + bytes.length);
        // Copies after the current last byte. An empty array leaves the frame unchanged.
        System.arraycopy(bytes, 0, data, count, bytes.length);
        count += bytes.length;
    }

    public void append(CommandFrame frame) {
        // Appends a copy of the other frame's bytes, so appending a frame to itself doubles its
        // content.
        append(frame.toByteArray());
    }

    /** Appends the low eight bits of the value as one byte. */
    public void add(int b) {
        // Only the low byte is kept. For example, add(0x1FF) appends 0xFF and add(-1) also appends
        // 0xFF.
        append((byte) b);
    }

    public void add(byte b) {
        append(b);
    }

    public void addByte(byte b) {
        append(b);
    }

    public void appendByte(byte b) {
        append(b);
    }

    public void writeByte(byte b) {
        append(b);
    }

    public void write(byte b) {
        append(b);
    }

    public void addBytes(byte[] bytes) {
        append(bytes);
    }

    public void appendBytes(byte[] bytes) {
        append(bytes);
    }

    public void addFrame(CommandFrame frame) {
        append(frame);
    }

    public void appendFrame(CommandFrame frame) {
        append(frame);
    }

    public int length() {
        return count;
    }

    public byte byteAt(int index) {
        // Checked against count, not capacity, so reading spare backing bytes past the end throws.
        if (index < 0 || index >= count) throw new IndexOutOfBoundsException("index " + index + ", length " + count);
        return data[index];
    }

    public byte getByte(int index) {
        return byteAt(index);
    }

    /** Big-endian 32-bit value starting at offset. */
    public int intAt(int offset) {
        // Big-endian: bytes 00 00 01 02 at offset give 258. Each byte is masked with 0xff so a
        // negative byte does not spread sign bits. Fewer than four bytes left throws.
        return ((byteAt(offset) & 0xff) << 24) | ((byteAt(offset + 1) & 0xff) << 16)
                | ((byteAt(offset + 2) & 0xff) << 8) | (byteAt(offset + 3) & 0xff);
    }

    /** Returns length bytes starting at offset. */
    public byte[] copyRange(int offset, int length) {
        // A range ending exactly at count is allowed, and length 0 returns an empty array.
        if (offset < 0 || length < 0 || offset + length > count)
            throw new IndexOutOfBoundsException("range " + offset + "+" + length + ", length " + count);
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    public void removeAt(int index) {
        removeRange(index, 1);
    }

    /** Removes length bytes starting at offset. */
    public void removeRange(int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > count)
            throw new IndexOutOfBoundsException("range " + offset + "+" + length + ", length " + count);
        // Shifts the tail left over the removed bytes. The old bytes past the new count stay in
        // the array but are never read.
        System.arraycopy(data, offset + length, data, offset, count - offset - length);
        count -= length;
    }

    /** A new frame with the first byte moved to the end. */
    public CommandFrame rotate() {
        // Returns a new frame and leaves this one unchanged. For example, 01 02 03 becomes 02 03
        // 01, a single byte stays the same, and an empty frame gives an empty frame.
        CommandFrame rotated = new CommandFrame();
        if (count > 0) {
            rotated.append(copyRange(1, count - 1));
            rotated.append(data[0]);
        }
        return rotated;
    }

    public byte[] toByteArray() {
        // Trims to count, so callers get an independent array of exactly the frame's length.
        return Arrays.copyOf(data, count);
    }

    public byte[] bytes() {
        return toByteArray();
    }

    public byte[] payload() {
        return toByteArray();
    }

    public byte[] getPayload() {
        return toByteArray();
    }

    public String toHexString() {
        StringBuilder sb = new StringBuilder(count * 2);
        for (int i = 0; i < count; i++) {
            // %02X on a Byte prints it as unsigned with two digits, so -1 becomes "FF" and 5
            // becomes "05".
            sb.append(String.format("%02X", data[i]));
        }
        return sb.toString();
    }

    public String toHex() {
        return toHexString();
    }

    /** Hex bytes separated by spaces, e.g. "02 00 7F". */
    public String hexDump() {
        StringBuilder sb = new StringBuilder(count * 3);
        for (int i = 0; i < count; i++) {
            // A space goes before every byte except the first, so there is no trailing space and
            // an empty frame gives "".
            if (i > 0) sb.append(' ');
            sb.append(String.format("%02X", data[i]));
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return hexDump();
    }
}
