/*
 * Holds one pending applied lock config record as a data class whose equals and hashCode are
 * overridden. Equality checks every field, but appliedOn is compared by instant rather than by
 * zone. hashCode likewise hashes appliedOn as an instant, so records that compare equal also hash
 * alike in sets and maps.
 */
package com.gardador.servicetool.common_android.db.entity

import java.util.UUID

import org.threeten.bp.ZonedDateTime

data class LockConfigPendingApplied(
    val systemId: UUID,
    val doorName: String,
    val accessPointId: Int,
    val doorId: UUID,
    val lockId: UUID,
    val version: String,
    val appliedOn: ZonedDateTime,
    val appliedBy: UUID,
    val status: LockConfigAndStatus.Status
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LockConfigPendingApplied) return false
        if (systemId != other.systemId) return false
        if (doorName != other.doorName) return false
        if (accessPointId != other.accessPointId) return false
        if (doorId != other.doorId) return false
        if (lockId != other.lockId) return false
        if (version != other.version) return false
        // appliedOn is the only field compared through isEqual instead of !=, so two instances can be
        // equal here even where their appliedOn values are not equal by ZonedDateTime.equals.
        if (!appliedOn.isEqual(other.appliedOn)) return false
        if (appliedBy != other.appliedBy) return false
        return status == other.status
    }

    /**
     * appliedOn is hashed through toInstant to match isEqual in equals, so 10:00+01:00 and 09:00Z
     * on the same day give the same hash; hashing the ZonedDateTime itself would break the
     * equals/hashCode contract.
     */
    override fun hashCode(): Int {
        var result = systemId.hashCode()
        result = result * 31 + accessPointId
        result = result * 31 + doorName.hashCode()
        result = result * 31 + doorId.hashCode()
        result = result * 31 + lockId.hashCode()
        result = result * 31 + version.hashCode()
        result = result * 31 + appliedOn.toInstant().hashCode()
        result = result * 31 + appliedBy.hashCode()
        result = result * 31 + status.hashCode()
        return result
    }
}
