package app.util

import java.nio.ByteBuffer

/**
 * Reads up to four bytes as a big-endian int; shorter arrays are left-padded, so [0x01, 0x02]
 * gives 258 and an empty array gives 0.
 */
fun ByteArray.toInt(): Int {
    if (this.size > Int.SIZE_BYTES)
        throw IndexOutOfBoundsException("can't convert to int since array has size " + this.size)

    // left-pad with zero bytes up to a full int
    val filled = ByteArray(Int.SIZE_BYTES - this.size) + this
    return ByteBuffer.wrap(filled).int
}
