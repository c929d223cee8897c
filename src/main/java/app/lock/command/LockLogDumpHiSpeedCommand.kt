package app.lock.command

import app.frame.CommandFrame
import app.lock.response.LockLogParser
import app.parse.ApiRequest
import app.util.toByte

class LockLogDumpHiSpeedCommand(
    private val parser: LockLogParser,
    private val startFromBeginning: Boolean
) :
    ApiRequest<Int>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x82.toByte())
            add(0x05)
            // Encoded by the Boolean.toByte extension from app.util.
            add(startFromBeginning.toByte())
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame): Int {
        return parser.parseLogs(response)
    }

    override val method: Byte
        get() = 1

    override fun toString(): String = "CommandLockLogDumpHiSpeed[startFromBeginning: $startFromBeginning]"
}
