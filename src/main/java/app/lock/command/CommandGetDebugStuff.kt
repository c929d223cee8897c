/*
 * Builds a single frame that holds five byte pairs before the closing 0x7F: 0xfe with 0x05, then
 * 0xfe with each of 0x01 to 0x04. One exchange therefore covers all five parameters, and
 * VersionInfoParser turns the reply into a GetDebugStuffResult.
 */
package app.lock.command

import app.frame.CommandFrame
import app.lock.response.VersionInfoParser
import app.parse.ApiRequest

class CommandGetDebugStuff : ApiRequest<GetDebugStuffResult>() {
    override fun createRequest(): CommandFrame {
        val frame = CommandFrame()

        frame.writeByte(0xfe.toByte())
        frame.writeByte(0x05) // Parameter
        // Each later pair repeats 0xfe ahead of its parameter byte, the same layout as the first
        // pair.
        frame.writeByte(0xfe.toByte())
        frame.writeByte(0x01)
        frame.writeByte(0xfe.toByte())
        frame.writeByte(0x02)
        frame.writeByte(0xfe.toByte())
        frame.writeByte(0x03)
        frame.writeByte(0xfe.toByte())
        frame.writeByte(0x04)
        frame.writeByte(0x7f.toByte())

        return frame
    }

    override fun parseResponse(response: CommandFrame): GetDebugStuffResult {
        return VersionInfoParser().parseVersionInfo(response)
    }

    override fun toString(): String {
        return "CommandGetDebugStuff"
    }

    override val method: Byte = 2
}
