package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest
import app.util.ThreadUtil

/**
 * Asks the lock to switch to its highest baud rate.
 */
class SetMaxBaudrateCommand : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x80.toByte())
            add(0x0D)
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame) {
        // Waits 150 ms after the reply before anything else is sent on the link.
        ThreadUtil.sleep(150)
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandSetMaxBaudrate"
}
