/*
 * Sends a payload-free frame with group 0x81 and parameter 0x02. The reply goes to an empty
 * onResponse, so nothing from it is read or returned.
 */
package app.lock.command

import app.frame.CommandFrame
import app.parse.ApiRequest

class CancelListReset : ApiRequest<Unit>() {

    override fun createRequest(): CommandFrame {
        val frame = CommandFrame()

        frame.writeByte(0x81.toByte())
        frame.writeByte(0x02) // Parameter
        frame.writeByte(0x7F.toByte())

        return frame
    }

    override fun parseResponse(response: CommandFrame) {
        onResponse(response)
    }

    fun onResponse(response: CommandFrame) {
    }

    override fun toString(): String {
        return "CancelListReset"
    }

    override val method: Byte = 2
}
