package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest

class GetLockLogSizeCommand : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame.fromHex(RESTART_INSTRUCTIONS)
    }

    override fun parseResponse(response: CommandFrame) {
    }

    override val method: Byte
        get() = 0

    override fun toString(): String = "CommandGetLockLogSize"

    companion object {
        /**
         * Passed whole to CommandFrame.fromHex, so changing any character changes the bytes sent.
         */
        private const val RESTART_INSTRUCTIONS = "000060FFFF10F9B9AF2DE6167A47D0A32D37232B72A3DE2DDBD9"
    }
}
