/*
 * Builds the bootloader wake-up frame and reads a reply into a BootLoaderVersion; the two calls
 * are independent and the class keeps no state.
 */
package command

import app.frame.CommandFrame
import transport.frame.BootLoaderVersion

/**
 * Wakes the lock's bootloader: two SYN bytes on the line; the bootloader answers ACK followed by
 * its version bytes (BootLoaderVersion reads bytes 1 to 9).
 */
class BootloaderCommand {

    fun toFrame(): CommandFrame = CommandFrame(byteArrayOf(SYN, SYN))

    /** The version from an answer of at least 10 bytes, else null. */
    fun parseResponse(response: CommandFrame): BootLoaderVersion? {
        val bytes = response.toByteArray()
        // A 9-byte reply gives null, since index 9 would be missing.
        return if (bytes.size < 10) null else BootLoaderVersion.fromBytes(bytes)
    }

    private companion object {
        const val SYN: Byte = 0x16
    }
}
