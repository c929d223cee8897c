/*
 * Asks the lock for its count of stored cancelled-key entries with a frame that has no payload.
 * ListCountParser reads the reply as an Int, and the timeout is 2500 ms.
 */
package app.lock.command

import app.frame.CommandFrame
import app.lock.response.ListCountParser
import app.parse.ApiRequest

class CancelListGetNumberStored : ApiRequest<Int>() {

    override fun createRequest(): CommandFrame {
        val frame = CommandFrame()

        frame.writeByte(0x81.toByte())
        frame.writeByte(0x05) // Parameter
        frame.writeByte(0x7F.toByte())

        return frame
    }

    override fun parseResponse(response: CommandFrame): Int {
        return ListCountParser().parseListCount(response)
    }

    override fun toString(): String {
        return "CancelListGetNumberStored"
    }

    override val method: Byte = 2

    override val timeoutMillis: Int = 2500
}
