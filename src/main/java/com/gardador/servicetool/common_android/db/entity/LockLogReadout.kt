/*
 * Describes one log readout from a lock: the system, access point, door and lock it came from,
 * when it was read, the firmware version, and the raw entry byte arrays. Equality accepts equal
 * instants in different zones and compares the entry arrays by content, and hashCode is built to
 * agree with it.
 */
package com.gardador.servicetool.common_android.db.entity

import java.util.Arrays
import java.util.Objects
import java.util.UUID
import app.core2.DateTimes.isSameInstant
import org.threeten.bp.ZonedDateTime

class LockLogReadout(
        val systemId: UUID,
        val accessPointId: Int,
        val readoutId: UUID,
        val readoutTime: ZonedDateTime,
        val firmwareVersion: String,
        val doorId: UUID,
        val lockId: UUID,
        val entries: List<ByteArray>
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is LockLogReadout) return false
        // readoutTime goes through isSameInstant instead of ZonedDateTime equals, which also
        // checks the zone. The entries are turned into arrays so that deepEquals compares each
        // byte array by content and in order.
        return (accessPointId == o.accessPointId &&
                systemId == o.systemId &&
                readoutId == o.readoutId &&
                isSameInstant(readoutTime, o.readoutTime) &&
                firmwareVersion == o.firmwareVersion &&
                doorId == o.doorId &&
                lockId == o.lockId &&
                Objects.deepEquals(entries.toTypedArray(), o.entries.toTypedArray()))
    }

    /**
     * Uses the readoutTime instant and the entries content, so two readouts that equals accepts
     * hash the same even when zones or array instances differ.
     */
    override fun hashCode(): Int {
        return Objects.hash(systemId, accessPointId, readoutId, readoutTime.toInstant(), firmwareVersion, doorId, lockId,
                Arrays.deepHashCode(entries.toTypedArray()))
    }

    override fun toString(): String {
        return "LockLogReadout{" +
                "systemId=" + systemId +
                ", accessPointId=" + accessPointId +
                ", readoutId=" + readoutId +
                ", readoutTime=" + readoutTime +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", doorId=" + doorId +
                ", lockId=" + lockId +
                ", entries=" + entries +
                '}'
    }
}
