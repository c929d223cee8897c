package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest

/**
 * Writes the cascade auth key into field 0x85/0x0A.
 */
class SetCascadeAuthKeyCommand(private val cascadeAuthKey: ByteArray) : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x85.toByte())
            add(0x0A)
            // The key bytes go in as given, with no length prefix.
            addBytes(cascadeAuthKey)
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame) {
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandSetCascadeAuthKey"
}
