package app.lock.command

import app.frame.CommandFrame
import app.lock.response.ResponseParser
import app.parse.ApiRequest

class GetEcp2DataCommand : ApiRequest<GetEcp2DataResult>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x86.toByte())
            add(0x0B)
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame): GetEcp2DataResult {
        return GetEcp2DataParser().parseEcp2Data(response)
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandGetEcp2Data"

    class GetEcp2DataParser : ResponseParser<GetEcp2DataResult>() {
        fun parseEcp2Data(response: CommandFrame): GetEcp2DataResult {
            super.parse(response)

            val (cmd, param, payload) = readBlock()
            // 0x86.toByte() is -122 as a signed byte, which is why the message prints that number;
            // a mismatched header stops parsing before any payload byte is read.
            if (cmd != 0x86.toByte()) throw IllegalStateException("expected parameter -122 but was $cmd")
            if (param != 0x0B.toByte()) throw IllegalStateException("expected parameter 11 but was $param")

            val vasupConfig = payload[0]
            val vasupFrameLength = payload[1]
            // Byte.toInt keeps the sign, so a length byte of 0x90 reaches copyRange as -112.
            val vasupFrame = copyRange(payload, 2, vasupFrameLength.toInt())
            // Read at a fixed index that does not depend on the length byte above.
            val forceMediaBind = payload[22]

            return GetEcp2DataResult(vasupConfig.toInt(), vasupFrameLength.toInt(), vasupFrame, forceMediaBind.toInt())
        }
    }
}
