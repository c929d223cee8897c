package app.lock.command

import app.frame.CommandFrame
import app.lock.response.ResponseParser
import app.parse.ApiRequest
import app.util.toInt

class GetOverrideNumberCommand : ApiRequest<GetOverrideNumber>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x86.toByte())
            add(0x04)
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame): GetOverrideNumber {
        return GetOverrideNumberParser().parseOverrideNumber(response)
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandGetOverrideNumber"

    class GetOverrideNumberParser : ResponseParser<GetOverrideNumber>() {
        fun parseOverrideNumber(response: CommandFrame): GetOverrideNumber {
            super.parse(response)

            // The header is checked before any payload byte is read, so a reply for another block
            // fails with IllegalStateException instead of being misread.
            val (cmd, param, payload) = readBlock()
            if (cmd != 0x86.toByte()) throw IllegalStateException("expected parameter -122 but was $cmd")
            if (param != 0x04.toByte()) throw IllegalStateException("expected parameter 4 but was $param")

            // The first four payload bytes feed the number; indexes 4 and 5 are read directly, so
            // a payload shorter than six bytes throws.
            val overrideNumber = copyRange(payload, 0, 4).toInt()
            val overrideInvalid = payload[4]
            val overrideUnknown = payload[5]

            return GetOverrideNumber(overrideNumber, overrideInvalid.toInt(), overrideUnknown.toInt())
        }
    }
}
