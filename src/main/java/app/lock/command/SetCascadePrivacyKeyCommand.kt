package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest

/**
 * Writes the cascade privacy key into field 0x85/0x0B.
 */
class SetCascadePrivacyKeyCommand(private val cascadePrivacyKey: ByteArray) : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x85.toByte())
            add(0x0B)
            // The key bytes go in with no length prefix, so the lock must know the expected size.
            addBytes(cascadePrivacyKey)
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame) {
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandSetCascadePrivacyKey"
}
