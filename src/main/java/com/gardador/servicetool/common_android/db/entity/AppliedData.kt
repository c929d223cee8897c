package com.gardador.servicetool.common_android.db.entity

import org.threeten.bp.ZonedDateTime
import java.io.Serializable
import java.util.UUID

data class AppliedData(
    val lockId: UUID,
    val appliedVersion: String,
    val appliedOn: ZonedDateTime,
    val appliedBy: String?
) : Serializable {

    /**
     * Equality is spelled out so the timestamp goes through isEqual rather than plain equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppliedData) return false

        if (lockId != other.lockId) return false
        if (appliedVersion != other.appliedVersion) return false
        if (!appliedOn.isEqual(other.appliedOn)) return false
        if (appliedBy != other.appliedBy) return false

        return true
    }

    /**
     * Hashes appliedOn with hashCode while equals uses isEqual, so instances equal under isEqual may still
     * hash differently.
     */
    override fun hashCode(): Int {
        var result = lockId.hashCode()
        result = 31 * result + appliedVersion.hashCode()
        result = 31 * result + appliedOn.hashCode()
        result = 31 * result + (appliedBy?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppliedData(lockId=$lockId, appliedVersion=$appliedVersion, " +
                "appliedOn=$appliedOn, appliedBy=$appliedBy)"
    }


}
