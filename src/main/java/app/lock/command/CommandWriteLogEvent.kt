/*
 * Asks the lock to record one of three log events. Each EventType is mapped to an AccessStatus
 * code, written as two bytes after the 0x82/0x00 header, followed by 0x7F. The reply goes to the
 * empty onResponse.
 */
package app.lock.command

import app.access.AccessStatus
import app.frame.CommandFrame
import app.parse.ApiRequest

class CommandWriteLogEvent(private val eventType: EventType) : ApiRequest<Unit>() {

    /**
     * Each constant needs its own branch in createRequest to choose its AccessStatus code.
     */
    enum class EventType {
        LOCK_INITIALIZED,
        CANCEL_LIST_UPDATED,
        LOCK_LOCK_READ,
    }

    override fun createRequest(): CommandFrame {
        val frame = CommandFrame()

        frame.writeByte(0x82.toByte())
        frame.writeByte(0x00) // Parameter
        // Event code, big-endian 16 bit
        when (this.eventType) {
            // Only the low 16 bits of the code are sent, so a code of 0x0123 is written as 01 23.
            EventType.LOCK_INITIALIZED -> {
                frame.writeByte((AccessStatus.lockInitialized.code shr 8).toByte())
                frame.writeByte((AccessStatus.lockInitialized.code).toByte())
            }

            EventType.CANCEL_LIST_UPDATED -> {
                frame.writeByte((AccessStatus.cancelListUpdated.code shr 8).toByte())
                frame.writeByte((AccessStatus.cancelListUpdated.code).toByte())
            }

            EventType.LOCK_LOCK_READ -> {
                frame.writeByte((AccessStatus.lockLockRead.code shr 8).toByte())
                frame.writeByte((AccessStatus.lockLockRead.code).toByte())
            }
        }

        frame.writeByte(0x7F.toByte())

        return frame
    }

    override fun parseResponse(response: CommandFrame) {
        onResponse(response)
    }

    fun onResponse(response: CommandFrame) {
    }

    override fun toString(): String {
        return "CommandWriteLogEvent[eventType: $eventType]"
    }

    override val method: Byte = 1
}
