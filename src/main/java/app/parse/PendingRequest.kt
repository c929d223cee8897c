/*
 * Builds a wire frame for one ApiRequest, sends it over a SessionChannel, checks the reply's frame
 * type and hands the reply to the request's own parser. The request's method byte picks the
 * framing: appendKeyHeader puts a key prefix in front of the body, and buildFrame adds a length
 * prefix, zero padding and a trailing CRC. The session key is converted once in the constructor
 * and reused on every call. RequestQueue may call call more than once on the same object.
 */
package app.parse

import com.gardador.servicetool.common_android.VostioException
import app.security.keys.Crc16
import logging.Logger
import app.frame.CommandFrame
import session.SessionChannel
import java.nio.ByteBuffer
import java.util.concurrent.Callable

class PendingRequest<ParsedData>(private val stack: SessionChannel, private val usbCommand: ApiRequest<ParsedData>, deviceSessionKey: Long?) : Callable<ParsedData> {
    /**
     * The four key bytes, most significant first, or null when no key was given; appendKeyHeader
     * writes zeros in that case.
     */
    private val sessionKey: ByteArray?

    init {
        if (deviceSessionKey != null) {
            this.sessionKey = this.toKeyBytes(deviceSessionKey)
        } else {
            this.sessionKey = null
        }
    }

    @Throws(VostioException::class)
    override fun call(): ParsedData {
        return try {
            this.execute(this.usbCommand)
        } catch (e: Exception) {
            // Catches every Exception, not only VostioException, and rethrows the same object so
            // retry logic sees the original type.
            val msg = this.usbCommand.toString() + " failed with[" + e.message + "], with payload: " + this.usbCommand.commandBody.toHexString()
            Logger.warn(msg)
            throw e
        }
    }

    @Throws(VostioException::class)
    private fun execute(request: ApiRequest<ParsedData>): ParsedData {
        val frametype: Byte = request.method
        var request_buf = CommandFrame()
        // Type 17 sends the body unchanged with no CRC; type 20 frames the body directly; types 1
        // and 2 put the five-byte key header first; any other type only gets a CRC.
        if (frametype == 17.toByte()) {
            request_buf.appendFrame(request.commandBody)

        } else if (frametype == 20.toByte()) {
            request_buf = this.buildFrame(request.commandBody, frametype)
        } else if (frametype == 2.toByte() || frametype == 1.toByte()) {
            // proxied frames start with the session key header
            this.appendKeyHeader(request_buf)
            val cmdframe = CommandFrame(request_buf)
            cmdframe.appendFrame(request.commandBody)
            request_buf = this.buildFrame(cmdframe, frametype)

        } else {
            val cmdframe = CommandFrame(request_buf)
            cmdframe.appendFrame(request.commandBody)
            request_buf = this.buildFrame(cmdframe, frametype)
        }

        stack.send(request_buf, request.method)
        val response = stack.receiveResponse(request.timeout)
        val respframetype = stack.readFrameType()
        // Types -16, -14, -13, 17 and 20 are parsed; -15 becomes code -13, anything else code -12
        // with the type shown unsigned, e.g. byte -1 as 255.
        return if (respframetype != (-16).toByte() && respframetype != (-14).toByte() && respframetype != (-13).toByte() && respframetype != 17.toByte() && respframetype != 20.toByte()) {
            if (respframetype == (-15).toByte()) {
                val msg = "Message rejected - payload {" + request_buf.hexDump() + "}, response {" + response.hexDump() + "}"
                Logger.error(VostioException(-13, msg))
                throw VostioException(-13)
            } else {
                val msg = "Got unexpected response frame type: " + (respframetype.toInt() and 0xff)
                Logger.error(VostioException(-12, msg))
                throw VostioException(-12, msg)
            }
        } else {
            val parsedResult = request.parseResponse(response)
            Logger.info("executeCommand parsedResult: " + parsedResult)
            parsedResult
        }
    }

    override fun toString(): String {
        return this.usbCommand.toString()
    }

    /**
     * Keeps only the low 32 bits, big-endian: 0x0102030405 gives bytes 02 03 04 05.
     */
    private fun toKeyBytes(deviceSessionKey: Long): ByteArray {
        val bb = byteArrayOf(
            (255 and (deviceSessionKey shr 24).toInt()).toByte(),
            (255 and (deviceSessionKey shr 16).toInt()).toByte(),
            (255 and (deviceSessionKey shr 8).toInt()).toByte(),
            (255 and deviceSessionKey.toInt()).toByte()
        )
        return bb
    }

    /**
     * Always writes five bytes: key bytes or four zeros, then 0xFF.
     */
    private fun appendKeyHeader(request_buf: CommandFrame) {
        if (this.sessionKey != null && this.sessionKey.size >= 4) {
            request_buf.appendByte(this.sessionKey[0])
            request_buf.appendByte(this.sessionKey[1])
            request_buf.appendByte(this.sessionKey[2])
            request_buf.appendByte(this.sessionKey[3])
        } else {
            request_buf.appendByte(0.toByte())
            request_buf.appendByte(0.toByte())
            request_buf.appendByte(0.toByte())
            request_buf.appendByte(0.toByte())
        }
        request_buf.appendByte((-1).toByte())
    }

    /**
     * Type 20 starts with the body length as a 4-byte big-endian int; the CRC covers every
     * preceding byte, prefix and padding included, and is written high byte first.
     */
    fun buildFrame(cmdframe: CommandFrame, frametype: Byte): CommandFrame {
        val captureLog: CommandFrame = CommandFrame()
        val buffer: ByteBuffer
        var t: Int
        if (frametype == 20.toByte()) {
            buffer = ByteBuffer.allocate(4)
            buffer.putInt(cmdframe.length())
            captureLog.appendBytes(buffer.array())
            captureLog.appendFrame(cmdframe)
            // pad so that frame plus the two CRC bytes fill whole 16-byte blocks
            t = (cmdframe.length() + 4 + 2) % 16
            // Adds 16 - t zeros when t is non-zero: a 20-byte body gives (20+4+2)%16 = 10, so 6
            // zeros and a 32-byte frame.
            while (16 - t > 0 && t != 0) {
                captureLog.appendByte(0.toByte())
                ++t
            }
        } else if (frametype == 2.toByte()) {
            captureLog.appendFrame(cmdframe)
            t = (cmdframe.length() + 0 + 2) % 16
            while (16 - t > 0 && t != 0) {
                captureLog.appendByte(0.toByte())
                ++t
            }
        } else {
            captureLog.appendFrame(cmdframe)
        }

        val crc = Crc16.compute(captureLog, 0, captureLog.length())
        captureLog.appendByte((255 and (crc shr 8)).toByte())
        captureLog.appendByte((255 and crc).toByte())
        return captureLog
    }
}
