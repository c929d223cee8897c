/*
 * Sends up to 20 cancelled-key entries to the lock and ignores the reply. createRequest writes the
 * group and parameter bytes, a count byte, six bytes per entry, then 0x7F. parseResponse only
 * forwards to the empty onResponse.
 */
package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest
import com.gardador.servicetool.common_android.db.entity.CancelledKey

class CancelListAddLast(private val cancelData: List<CancelledKey>) : ApiRequest<Unit>() {

    init {
        // The count goes out as one byte, and the cap keeps the entries at 120 bytes or fewer. An
        // empty list is accepted and sends a count of 0 with no entries.
        require(cancelData.size <= 20) { "List must not exceed 20, but was: ${cancelData.size}" }
    }

    override fun createRequest(): CommandFrame {
        val frame = CommandFrame()

        frame.writeByte(0x81.toByte())
        frame.writeByte(0x06) // Parameter

        frame.writeByte(cancelData.size.toByte())
        for (cancelKey in cancelData) {
            // The registration number is sent big-endian in four bytes, so 0x01020304 becomes 01
            // 02 03 04. Only the low 16 bits of expirationDaysFromEpoch are sent, high byte first.
            frame.writeByte((cancelKey.registrationNumber ushr 24).toByte())
            frame.writeByte((cancelKey.registrationNumber ushr 16).toByte())
            frame.writeByte((cancelKey.registrationNumber ushr 8).toByte())
            frame.writeByte((cancelKey.registrationNumber).toByte())
            frame.writeByte((cancelKey.expirationDaysFromEpoch ushr 8).toByte())
            frame.writeByte((cancelKey.expirationDaysFromEpoch).toByte())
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
        return "CancelListAddLast[cancelData size: ${cancelData.size}]"
    }

    override val method: Byte = 2

    override val timeoutMillis: Int = 2500
}
