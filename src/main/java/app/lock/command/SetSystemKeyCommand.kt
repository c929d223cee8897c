package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest

/**
 * Writes the system key into field 0x85/0x0E.
 */
class SetSystemKeyCommand(private val systemKey: ByteArray) : ApiRequest<Unit>() {
    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x85.toByte())
            add(0x0E)
            // The key is sent as is, with no length prefix or checksum.
            addBytes(systemKey)
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame) {
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandSetSystemKey"
}
