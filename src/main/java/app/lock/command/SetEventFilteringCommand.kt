package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest

/**
 * Turns lock event filtering on or off in field 0x82/0x03.
 */
class SetEventFilteringCommand(private val enabled: Boolean) : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x82.toByte())
            add(0x03)
            // The flag is sent as the single byte 0x01 or 0x00.
            add(if (enabled) 0x01 else 0x00)
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame) {
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandSetEventFiltering[on: $enabled]"
}
