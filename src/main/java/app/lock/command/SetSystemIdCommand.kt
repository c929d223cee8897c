package app.lock.command

import app.convert.UuidConverter
import app.frame.CommandFrame
import app.parse.ApiRequest
import java.util.UUID

/**
 * Writes the system ID, converted to bytes, into field 0x85/0x00.
 */
class SetSystemIdCommand(val systemId: UUID) : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        return CommandFrame().apply {
            add(0x85.toByte())
            add(0x00)
            // The byte order comes from UuidConverter and must match how the lock reads it.
            addBytes(UuidConverter.toBytes(systemId))
            add(0x7F)
        }
    }

    override fun parseResponse(response: CommandFrame) {
    }

    override val method: Byte
        get() = 2

    override fun toString(): String = "CommandSetSystemId"
}
