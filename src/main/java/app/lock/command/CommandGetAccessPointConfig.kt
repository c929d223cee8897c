/*
 * Requests the access point configuration with a payload-free 0x8e/0x00 frame. LockConfigParser
 * turns the reply into a GetAccessPointConfigResult.
 */
package app.lock.command

import app.frame.CommandFrame
import app.lock.response.LockConfigParser
import app.parse.ApiRequest

class CommandGetAccessPointConfig : ApiRequest<GetAccessPointConfigResult>() {
    override fun createRequest(): CommandFrame {
        val frame = CommandFrame()

        frame.writeByte(0x8e.toByte())
        frame.writeByte(0x00) // Parameter
        frame.writeByte(0x7f.toByte())

        return frame
    }

    override fun parseResponse(response: CommandFrame): GetAccessPointConfigResult {
        return LockConfigParser().parseConfig(response)
    }

    override fun toString(): String {
        return "CommandGetAccessPointConfig"
    }

    override val method: Byte = 2
}
