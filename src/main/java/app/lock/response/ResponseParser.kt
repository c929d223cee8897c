package app.lock.response

import app.security.keys.Crc16
import bytes.ByteUtils
import com.gardador.servicetool.common_android.VostioException
import app.frame.CommandFrame
import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.io.IOException
import kotlin.properties.Delegates

/**
 * Parser that handles opening and reading the basic response structure
 */
abstract class ResponseParser<ParsedData> {

    /**
     * Set by openStream, so parse must run before readBlock or this is uninitialized and readBlock
     * throws.
     */
    private lateinit var inputStream: DataInputStream

    /**
     * Holds the block count from the second payload byte; read before parse has run, it throws.
     */
    var blockCount by Delegates.notNull<Int>()

    private fun openStream(response: CommandFrame) {
        inputStream = DataInputStream(ByteArrayInputStream(response.payload))
        // First byte is not used
        inputStream.read().toByte()
        // DataInputStream.read returns 0..255, or -1 when the payload has fewer than two bytes.
        blockCount = inputStream.read().toInt()
    }

    @Throws(VostioException::class)
    fun readBlock(): BlockContent {
        try {
            val blockLen = inputStream.readUnsignedShort()
            // Two is the smallest length, group plus parameter, so a block length of 2 gives an
            // empty payload.
            if (blockLen < Byte.SIZE_BYTES + Byte.SIZE_BYTES) {
                throw VostioException(-30, "Invalid block length: $blockLen")
            }
            val commandGroup = inputStream.readByte()
            val parameter = inputStream.readByte()
            val payload = ByteArray(blockLen - (Byte.SIZE_BYTES + Byte.SIZE_BYTES))
            // read may fill fewer bytes than asked if the stream ends early, so the tail of the
            // payload can stay zero.
            inputStream.read(payload)
            return BlockContent(commandGroup, parameter, payload)
        } catch (e: IOException) {
            throw VostioException(-30, e)
        }
    }

    @Throws(VostioException::class)
    open fun parse(response: CommandFrame): ParsedData? {
        openStream(response)
        return null
    }

    /**
     * Checks the big-endian CRC-16 in the last two bytes against the bytes before it, removes it
     * and opens the stream on what is left.
     */
    @Throws(VostioException::class)
    protected fun checkAndStripCrc(response: CommandFrame) {
        val length = response.length() - 2
        val expected = Crc16.compute(response, 0, length)
        val crc = (ByteUtils.toUnsigned(response.byteAt(length), 0xFF) shl 8) or
            ByteUtils.toUnsigned(response.byteAt(length + 1), 0xFF)
        if (crc != expected) {
            throw VostioException(-6, "Bad CRC in response: ${response.toHexString()}")
        }
        response.removeRange(length, 2)
        openStream(response)
    }

    protected fun copyRange(payload: ByteArray, offset: Int, length: Int): ByteArray {
        // Throws if offset + length goes past the end of the payload.
        return payload.sliceArray(offset until offset + length)
    }

    /**
     * Unsigned int 24
     */
    protected fun readUInt24(payload: ByteArray, offset: Int): Int {
        // NOTE: Explanation of bit wise operations with inputs as hex values
        //
        // OR operation - result is 1 if either value is 1, otherwise 0
        //      e.g. F1 | 10 == F1
        //           0F | F0 == FF
        //           00 | FF == FF
        //
        // AND operation - result is 1 only if both values are 1, otherwise 0
        //      e.g. F1 & 10 == 10
        //           0F & F0 == 00
        //           00 & FF == 00
        //
        // SHIFT left operation - shifts all bits to the left, inserting zero bits to the right
        //      e.g. (F1 << 1) == F1 * 2
        //           (F1 << 2) == F1 * 2 * 2
        //           (F1 << 8) == F1 * 16 * 16 (0xF100)
        //           (10 << 8) ==  10 * 16 * 16 (0x1000)
        //
        // Start by keeping the high byte in place - and then pad the low bytes with the other bytes
        val high = ByteUtils.toUnsigned(payload[offset + 0], 0xFF) shl (Byte.SIZE_BITS * 2)
        // Example: bytes 01 02 03 give 0x010000 | 0x0200 | 0x03 = 66051.
        val mid = ByteUtils.toUnsigned(payload[offset + 1], 0xFF) shl (Byte.SIZE_BITS)
        val low = ByteUtils.toUnsigned(payload[offset + 2], 0xFF)

        return high or mid or low
    }

    /**
     * Unsigned int 16
     */
    protected fun readUInt16(payload: ByteArray, offset: Int): Int {
        // Big-endian: bytes 12 34 give 0x1234 = 4660.
        val high = ByteUtils.toUnsigned(payload[offset + 0], 0xFF) shl (Byte.SIZE_BITS)
        val low = ByteUtils.toUnsigned(payload[offset + 1], 0xFF)

        return high or low
    }

    data class BlockContent(
        val commandGroup: Byte,
        val parameter: Byte,
        val payload: ByteArray,
    ) {
        /**
         * Arrays compare by identity by default, so payload bytes are compared by content here.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BlockContent) return false
            if (commandGroup != other.commandGroup) return false
            if (parameter != other.parameter) return false
            if (!payload.contentEquals(other.payload)) return false
            return true
        }

        override fun hashCode(): Int {
            var result = commandGroup.toInt()
            result = 31 * result + parameter
            result = 31 * result + payload.contentHashCode()
            return result
        }
    }
}
