package app.lock.command

import app.frame.CommandFrame
import app.lock.response.FirmwareVersionsParser
import app.parse.ApiRequest
import com.gardador.servicetool.common_android.db.entity.FirmwareVersions

class GetFirmwaresCommand(private val enabled: Boolean) : ApiRequest<FirmwareVersions>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x86.toByte())
            add(0x00)
            add(0x7F)
        }
    }

    /**
     * true selects method 2 and false selects method 1; the request bytes are the same either way.
     */
    override val method: Byte
        get() = if (enabled) 2 else 1

    override fun parseResponse(response: CommandFrame): FirmwareVersions {
        return FirmwareVersionsParser().parseFirmwareVersions(response)
    }

    override fun toString(): String = "CommandGetFirmwares"
}
