package app.lock.command

import app.frame.CommandFrame
import app.lock.response.LockParametersParser
import app.parse.ApiRequest
import com.gardador.servicetool.common_android.db.entity.LockParameters

class GetParamsCommand : ApiRequest<LockParameters>() {

    override fun createRequest(): CommandFrame {
        // Seven pairs go out in this order: 86 09, 86 05, 86 01, F0 02, F0 01, 8F 00, 82 01, and
        // they are sent with method 1.
        return CommandFrame().apply {
            add(0x86.toByte())
            add(0x09)
            add(0x86.toByte())
            add(0x05)
            add(0x86.toByte())
            add(0x01)
            add(0xF0.toByte())
            add(0x02)
            add(0xF0.toByte())
            add(0x01)
            add(0x8F.toByte())
            add(0x00)
            add(0x82.toByte())
            add(0x01)
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame): LockParameters {
        return LockParametersParser().parseLockParameters(response)
    }

    override val method: Byte
        get() = 1

    override fun toString(): String = "CommandGetParams"
}
