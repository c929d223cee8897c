/*
 * Requests a window of cancelled-key entries that begins at startPosition. CancelledKeysParser
 * decodes the reply into a list.
 */
package app.lock.command

import app.frame.CommandFrame
import app.lock.response.CancelledKeysParser
import app.parse.ApiRequest
import com.gardador.servicetool.common_android.db.entity.CancelledKey
import java.util.ArrayList

class CancelListGet(private val startPosition: Int, private val numEntriesToGet: Int) : ApiRequest<ArrayList<CancelledKey>>() {

    init {
        // A count above 40 is rejected at construction, before any frame is built.
        require(numEntriesToGet <= 40) { "numberOfEntriesToGet must not exceed 40, but was: $numEntriesToGet" }
    }

    override fun createRequest(): CommandFrame {
        val frame = CommandFrame()

        frame.writeByte(0x81.toByte())
        frame.writeByte(0x04) // Parameter

        // startPosition and numEntriesToGet are each sent as two bytes, high byte first, keeping
        // only their low 16 bits. For example, 300 becomes 01 2C.
        frame.writeByte((startPosition ushr 8).toByte())
        frame.writeByte((startPosition).toByte())

        frame.writeByte((numEntriesToGet ushr 8).toByte())
        frame.writeByte((numEntriesToGet).toByte())

        frame.writeByte(0x7F.toByte())

        return frame
    }

    override fun parseResponse(response: CommandFrame): ArrayList<CancelledKey> {
        // A fresh parser instance is made for each response.
        val cancelListParser = CancelledKeysParser()
        return cancelListParser.parseCancelledKeys(response)
    }

    override fun toString(): String {
        return "CancelListGet[startPosition: $startPosition - numEntriesToGet: $numEntriesToGet]"
    }

    override val method: Byte = 1
}
