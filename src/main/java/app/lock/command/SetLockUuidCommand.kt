package app.lock.command

import app.convert.UuidConverter
import app.frame.CommandFrame
import app.parse.ApiRequest
import app.security.keys.Checksum
import java.util.UUID

class SetLockUuidCommand(private val lockUuid: UUID) : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        val uuuidBytes = UuidConverter.toBytes(lockUuid)
        val crc = Checksum.compute(uuuidBytes, 0, uuuidBytes.size)
        return CommandFrame().apply {
            add(0x8F.toByte())
            add(0x01)
            addBytes(uuuidBytes)
            // High byte first: a checksum of 0xABCD is sent as AB CD, and any bits above the low
            // 16 are dropped.
            add((crc shr 8).toByte())
            add(crc.toByte())
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame) {
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandSetLockUuid"
}
