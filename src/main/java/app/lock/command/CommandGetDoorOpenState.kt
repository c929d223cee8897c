/*
 * Reads three door state codes: emergency access, stand open and privacy. createRequest sends a
 * payload-free 0x86/0x03 frame. The private DoorOpenStateParser checks and strips the CRC, reads
 * one block, requires the group and parameter to echo the request, and maps the first three
 * payload bytes into a GetDoorOpenStateResult.
 */
package app.lock.command

import app.frame.CommandFrame
import app.lock.response.ResponseParser
import app.parse.ApiRequest

class CommandGetDoorOpenState : ApiRequest<GetDoorOpenStateResult>() {

    override fun createRequest(): CommandFrame {
        val frame = CommandFrame()

        frame.writeByte(0x86.toByte())
        frame.writeByte(0x03) // Parameter
        frame.writeByte(0x7f.toByte())

        return frame
    }

    override fun parseResponse(response: CommandFrame): GetDoorOpenStateResult {
        return DoorOpenStateParser().parseDoorOpenState(response)
    }

    override fun toString(): String {
        return "CommandGetDoorOpenState"
    }

    override val method: Byte = 2

    private class DoorOpenStateParser : ResponseParser<GetDoorOpenStateResult>() {

        fun parseDoorOpenState(response: CommandFrame): GetDoorOpenStateResult {
            // readBlock takes no argument, so this call on the response has to come first.
            checkAndStripCrc(response)

            val block = readBlock()
            val commandGroup: Byte = block.commandGroup
            val parameter: Byte = block.parameter
            val payload: ByteArray = block.payload

            // A reply with any other group or parameter is rejected instead of being misread. The
            // message prints the signed byte, so 0x86 appears as -122.
            if (commandGroup != 0x86.toByte()) {
                throw IllegalStateException("expected parameter -122 but was $commandGroup")
            }
            if (parameter != 0x03.toByte()) {
                throw IllegalStateException("expected parameter 3 but was $parameter")
            }

            // Bytes are read as signed Ints, so a payload of 01 02 00 gives emergency 1, stand
            // open 2 and privacy 0. A payload shorter than three bytes throws
            // ArrayIndexOutOfBoundsException.
            val emergencyAccessState = payload[0].toInt()
            val standOpenState = payload[1].toInt()
            val privacyState = payload[2].toInt()
            return GetDoorOpenStateResult(
                emergencyAccessState = emergencyAccessState,
                standOpenState = standOpenState,
                privacyState = privacyState,
            )
        }
    }
}
