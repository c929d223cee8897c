/*
 * Collects lock event-log entries from one or more responses into a single list held by the parser
 * instance. The first parseLogs call also reads a big-endian 16-bit index of the newest entry from
 * the first two payload bytes. Every call then cuts the remaining bytes into 16-byte entries and
 * appends them. getSortedLogs later treats the collected list as a ring whose oldest entry follows
 * the newest index, and returns it sorted.
 */
package app.lock.response

import bytes.ByteUtils
import com.gardador.servicetool.common_android.VostioException
import com.gardador.servicetool.common_android.db.entity.LockLogEntry
import app.frame.CommandFrame
import logging.Logger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.properties.Delegates

class LockLogParser : ResponseParser<Int>() {

    /**
     * This flag is never set back to true, so a second download on the same instance would treat
     * its two index bytes as log data.
     */
    private var firstRead = true
    /**
     * Reading this before the first parseLogs call throws IllegalStateException, and getSortedLogs
     * fails the same way.
     */
    var newestEntryIndex by Delegates.notNull<Int>()
    private var unsortedLogs = ArrayList<LockLogEntry>()

    private fun readLogEntry(buffer: ByteBuffer): LockLogEntry {
        // first 16 bytes, read without advancing the buffer
        val uuidSlice = buffer.slice()
        // uuidBytes ends up as a raw copy of the whole 16-byte entry. The fields below are decoded
        // from those same bytes and together consume exactly 16: 4 for time, 1 for action, 2 for
        // result, 4 for parXcc and 5 reserved.
        val uuidBytes = ByteArray(Long.SIZE_BYTES * 2)
        uuidSlice.get(uuidBytes, 0, uuidBytes.size)

        // Next 11 bytes
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        val time: Int = buffer.int
        val action: Byte = buffer.get()
        val result: Char = buffer.char
        val parXcc: Int = buffer.int

        // Reserved bytes
        val reserve = ByteArray(Int.SIZE_BYTES + Byte.SIZE_BYTES)
        buffer.get(reserve, 0, reserve.size)

        return LockLogEntry(result.code, parXcc, time, action, reserve, uuidBytes)
    }

    /**
     * Returns number of entries read
     */
    private fun readLogEntries(buffer: ByteBuffer): Int {
        // The wrapped buffer's capacity equals the payload size, so leftover bytes under 16 are
        // never read; for example, 50 bytes give 3 entries.
        val numberOfEntries = buffer.capacity() / 16

        for (j in 0 until numberOfEntries) {
            val entry = readLogEntry(buffer)
            getUnsortedLogs().add(entry)
        }
        return numberOfEntries
    }

    fun getSortedLogs(): List<LockLogEntry> {
        val sortedList = ArrayList<LockLogEntry>()

        // With 5 entries and newest index 1, split is 2 and the order becomes 2, 3, 4, 0, 1. An
        // index at or past the list size keeps the list order. The sort is stable, so this
        // rotation only decides the order of entries that compare equal.
        val split = minOf(newestEntryIndex + 1, unsortedLogs.size)
        val sublistA = unsortedLogs.subList(0, split)
        val sublistB = unsortedLogs.subList(split, unsortedLogs.size)
        sortedList.addAll(sublistB)
        sortedList.addAll(sublistA)
        sortedList.sort()

        return sortedList
    }

    fun getUnsortedLogs(): ArrayList<LockLogEntry> {
        return unsortedLogs
    }

    @Throws(VostioException::class)
    fun parseLogs(response: CommandFrame): Int {
        super.parse(response)

        val (cmdGrp, param, payload) = readBlock()

        val number = when (cmdGrp) {
            CMD_GROUP_EVENT_MANAGEMENT -> when (param) {
                PARAM_EVENT_LOG -> {
                    // Only do this once for the first read
                    var payload = payload
                    if (firstRead) {
                        if (payload.size < 2) {
                            throw VostioException(-30, "Expected at least 2 bytes - was: ${payload.size}")
                        }
                        newestEntryIndex = (ByteUtils.toUnsigned(payload[0], 0xff) shl (Byte.SIZE_BITS)) or ByteUtils.toUnsigned(payload[1], 0xff)

                        // Too big an index is only logged; later, getSortedLogs limits it to the
                        // entries read.
                        if (newestEntryIndex > 3072) {
                            Logger.info("Unable to read logs because newestEntryIndex was too big: $newestEntryIndex")
                        }
                        firstRead = false
                        payload = payload.drop(2).toByteArray()
                    }
                    readLogEntries(ByteBuffer.wrap(payload))
                }
                else -> {
                    Logger.warn("CMD_GROUP_EVENT_MANAGEMENT - Unknown parameter: $param")
                    null
                }
            }
            else -> {
                Logger.warn("Unknown command group: $cmdGrp")
                null
            }
        }
        return number ?: throw VostioException(-30).also {
            Logger.error(it)
        }
    }

    companion object {
        // For list of logs
        private const val CMD_GROUP_EVENT_MANAGEMENT = 0x82.toByte()
        private const val PARAM_EVENT_LOG = 0x05.toByte()
    }
}
