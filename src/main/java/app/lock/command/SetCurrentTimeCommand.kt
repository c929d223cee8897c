package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest
import app.util.toByte

class SetCurrentTimeCommand(private val time: Long, private val timeFlag: Boolean) : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x85.toByte())
            add(0x01)
            // Only the low 32 bits go out, most significant first: a time of 0x12345678 gives 12
            // 34 56 78, and any higher bits are dropped.
            add((time shr 24).toByte())
            add((time shr 16).toByte())
            add((time shr 8).toByte())
            add(time.toByte())
            add(timeFlag.toByte())
            add(0x00)
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame) {
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandSetCurrentTime"
}
