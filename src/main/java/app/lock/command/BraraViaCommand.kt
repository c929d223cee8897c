/*
 * Builds the three-byte frame 0x80 0x07 0x7F. It sends the frame with method 2 and ignores the
 * reply, so the call yields Unit.
 */
package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest

class BraraViaCommand : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x80.toByte())
            add(0x07)
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame) {
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandBraraVia"
}
