/*
 * Narrows a Long to a Byte by keeping its low eight bits; for example, 0x1FF gives -1.
 */
package codec

object ValueCodec {
    /** The low eight bits of the value, e.g. 0xF9 gives the byte -7. */
    @JvmStatic
    fun toByte(value: Long): Byte = value.toByte()
}
