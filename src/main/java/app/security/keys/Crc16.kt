/*
 * Runs MSB-first, one input byte at a time through eight shift rounds. An empty range, where
 * length is 0, returns the start value 0xFFFF unchanged.
 */
package app.security.keys

import app.frame.CommandFrame

/**
 * CRC-16 (CCITT polynomial 0x1021, start value 0xFFFF) that closes the lock's request and reply
 * bodies and guards the lock UUID.
 */
object Crc16 {

    @JvmStatic
    fun compute(frame: CommandFrame, offset: Int, length: Int): Int =
        compute(frame.toByteArray(), offset, length)

    @JvmStatic
    fun compute(bytes: ByteArray, offset: Int, length: Int): Int {
        var crc = 0xFFFF
        for (i in offset until offset + length) {
            crc = crc xor ((bytes[i].toInt() and 0xFF) shl 8)
            repeat(8) {
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
            }
            // The shifts can set bits above bit 15 of the Int, and masking after each byte keeps
            // only the 16-bit result.
            crc = crc and 0xFFFF
        }
        return crc
    }
}
