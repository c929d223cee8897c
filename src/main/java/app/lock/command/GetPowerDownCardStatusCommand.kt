package app.lock.command

import app.frame.CommandFrame
import app.lock.response.ResponseParser
import app.parse.ApiRequest
import app.util.toInt

class GetPowerDownCardStatusCommand : ApiRequest<GetPowerDownCardStatusResult>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x86.toByte())
            add(0x06)
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame): GetPowerDownCardStatusResult {
        return GetPowerDownCardStatusParser().parsePowerDownCardStatus(response)
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandGetPowerDownCardStatus"

    class GetPowerDownCardStatusParser : ResponseParser<GetPowerDownCardStatusResult>() {
        fun parsePowerDownCardStatus(response: CommandFrame): GetPowerDownCardStatusResult {
            super.parse(response)

            val (cmd, param, payload) = readBlock()
            // The -122 in the message is 0x86 read as a signed byte.
            if (cmd != 0x86.toByte()) throw IllegalStateException("expected parameter -122 but was $cmd")
            if (param != 0x06.toByte()) throw IllegalStateException("expected parameter 6 but was $param")

            // Byte.toInt keeps the sign later on, so a flag byte of 0xFF reaches the result as -1.
            val cardActive = payload[0]
            // The registration number is copied starting at index 1, and the expiration value is
            // read from index 5.
            val registrationNumber = copyRange(payload, 1, 4).toInt()
            val expirationTime = readUInt16(payload, 5)

            // The expiration value is widened to Long to fit the result type.
            return GetPowerDownCardStatusResult(
                cardActive = cardActive.toInt(),
                registrationNumber = registrationNumber,
                expirationTime = expirationTime.toLong()
            )
        }
    }
}
