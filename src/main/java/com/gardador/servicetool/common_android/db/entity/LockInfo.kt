/*
 * Holds one lock's parameters and firmware versions, tied to the system id and the time it was
 * created, and prints these fields for logging.
 */
package com.gardador.servicetool.common_android.db.entity

import java.util.UUID
import org.threeten.bp.ZonedDateTime

class LockInfo(
        val createdDate: ZonedDateTime,
        val systemId: UUID,
        val lockParameters: LockParameters,
        val firmwares: FirmwareVersions
    ) {

    override fun toString(): String {
        return "LockInfo{" +
                "systemId=" + systemId +
                ", lockParameters=" + lockParameters +
                ", firmwares=" + firmwares +
                ", createdDate=" + createdDate +
                "}"
    }
}
