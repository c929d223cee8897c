/*
 * Reads the number of list entries from the first block of a response. For the list-management
 * group with the entries-count parameter, the first two payload bytes form a big-endian unsigned
 * count, so 01 2C gives 300. Any other group or parameter is logged and becomes a VostioException
 * with code -30.
 */
package app.lock.response

import com.gardador.servicetool.common_android.VostioException
import app.frame.CommandFrame
import logging.Logger
import java.io.ByteArrayInputStream
import java.io.DataInputStream

class ListCountParser : ResponseParser<Int>() {

    @Throws(VostioException::class)
    fun parseListCount(response: CommandFrame): Int {
        super.parse(response)

        val block = readBlock()
        val cmdGrp = block.commandGroup
        val param = block.parameter
        val payload = block.payload

        val size = when (cmdGrp) {
            CMD_GROUP_LIST_MANAGEMENT -> when (param) {
                PARAM_NUMBER_OF_ENTRIES_IN_LISTS -> {
                    // A payload shorter than two bytes makes readUnsignedShort throw EOFException,
                    // which this method does not catch.
                    DataInputStream(ByteArrayInputStream(payload)).readUnsignedShort()
                }
                else -> {
                    Logger.warn("CMD_GROUP_LIST_MANAGEMENT - Unknown parameter: $param")
                    null
                }
            }
            else -> {
                Logger.warn("Unknown command group: $cmdGrp")
                null
            }
        }

        return size ?: throw VostioException(-30).also { Logger.error(it) }
    }

    companion object {
        private const val CMD_GROUP_LIST_MANAGEMENT = 0x81.toByte()
        private const val PARAM_NUMBER_OF_ENTRIES_IN_LISTS = 0x05.toByte()
    }
}
