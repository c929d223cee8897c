/*
 * Exposes the stream's internal array uncopied; it may be longer than the bytes written.
 */
package app.io

import java.io.ByteArrayOutputStream

private class BufferAccessStream(size: Int) : ByteArrayOutputStream(size) {
    val buffer: ByteArray
        get() = buf
}
