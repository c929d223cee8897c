package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest

class SetLockConfigCommand(private val payload: ByteArray) : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame(payload)
    }

    override fun parseResponse(response: CommandFrame) {
    }

    override val method: Byte
        get() = 2

    /**
     * Overrides the default timeout with 2000 ms.
     */
    override val timeoutMillis: Int
        get() = 2_000

    override fun toString(): String = "CommandSetLockConfig"
}
