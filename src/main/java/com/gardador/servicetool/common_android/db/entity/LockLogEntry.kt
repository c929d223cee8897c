/*
 * Represents one lock log event together with its raw bytes, and checks the payload and raw sizes
 * when it is built. The timestamp, the empty flag and the repeat flag are worked out lazily on
 * first use. Entries sort by time, while equality and hashing compare the arrays by content.
 */
package com.gardador.servicetool.common_android.db.entity

import android.content.Context
import app.util.EpochTimeConverter
import app.core2.LockEventMessages
import org.threeten.bp.ZonedDateTime

data class LockLogEntry (
    val eventId: Int,
    val regNumber: Int,
    val secondsSinceEpoch: Int,
    val sequenceNumber: Byte,
    val payload: ByteArray,
    val unparsedData: ByteArray
) : Comparable<LockLogEntry> {
    /**
     * Building an entry throws IllegalStateException unless payload has exactly 5 bytes and
     * unparsedData has 16, so the last-byte read in isRepeated stays in range.
     */
    init {
        if (payload.size != 5) throw IllegalStateException("payload size should be 5, was: ${payload.size}")
        if (unparsedData.size != 16) throw IllegalStateException("unparsedData size should be 16, was: ${unparsedData.size}")
    }

    val utcTimestamp: ZonedDateTime by lazy {
        EpochTimeConverter.fromEpochValue(secondsSinceEpoch)
    }
    /**
     * An event id of 0, or of all sixteen low bits set (65535), marks an empty slot.
     */
    val isEmpty: Boolean by lazy { eventId == 0 || eventId == 0b1111_1111_1111_1111 }
    /**
     * The byte is signed, so values 1 to 127 mark a repeat, while 0 and bytes 0x80 and above
     * (negative) do not.
     */
    val isRepeated: Boolean by lazy { payload[payload.size - 1] > 0 }

    /** Entries order by their time. */
    override fun compareTo(other: LockLogEntry): Int = utcTimestamp.compareTo(other.utcTimestamp)

    // Repeated events are marked with a trailing asterisk
    fun getLabel(context: Context): String {
        val formattedString = LockEventMessages.buildMessage(context, eventId, payload)
        return if (isRepeated) "$formattedString *" else formattedString
    }

    /**
     * Arrays are compared with contentEquals because data class equality would compare array
     * references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LockLogEntry) return false
        if (eventId != other.eventId) return false
        if (regNumber != other.regNumber) return false
        if (secondsSinceEpoch != other.secondsSinceEpoch) return false
        if (sequenceNumber != other.sequenceNumber) return false
        if (!payload.contentEquals(other.payload)) return false
        if (!unparsedData.contentEquals(other.unparsedData)) return false
        return true
    }

    /**
     * Hashes array contents so that entries which equals accepts hash alike; Int overflow in the
     * products just wraps.
     */
    override fun hashCode(): Int {
        return ((((eventId * 31 + regNumber) * 31 + secondsSinceEpoch) * 31 + sequenceNumber) * 31 +
                payload.contentHashCode()) * 31 + unparsedData.contentHashCode()
    }

    override fun toString(): String {
        return "LockLogEntry(eventId=$eventId, regNumber=$regNumber, secondsSinceEpoch=$secondsSinceEpoch, " +
                "sequenceNumber=$sequenceNumber, payload=${payload.contentToString()}, " +
                "unparsedData=${unparsedData.contentToString()})"
    }
}
