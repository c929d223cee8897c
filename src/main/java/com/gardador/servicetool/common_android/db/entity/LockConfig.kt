/*
 * Describes one door's lock configuration, holding its identifiers, door details, payload bytes,
 * version and the optional record of what was last applied. createFromDto copies a DTO into this
 * entity, converting the applied block and metadata into their entity types. The door type string
 * lazily selects an icon and a localized label. Configs order by door name through the shared
 * numeric collator, and equality uses only the identity and version fields.
 */
package com.gardador.servicetool.common_android.db.entity

import android.content.Context

import resources.DrawableResources
import resources.StringResources

import com.gardador.servicetool.common_android.api.dto.LockConfigDto
import com.gardador.servicetool.common_android.domain.FirmwareType

import java.io.Serializable
import java.util.UUID

data class LockConfig(
    val systemId: UUID,
    val doorId: UUID,
    val accessPointId: Int,
    val doorName: String,
    val doorType: String,
    val firmwareType: FirmwareType,
    val groupName: String,
    val payloads: List<ByteArray>,
    val version: String,
    val applied: AppliedData?,
    val metadata: Metadata?
) : Comparable<LockConfig>, Serializable {
    companion object {
        /**
         * Null applied or metadata stays null. When metadata exists, all three entries are still
         * built, so a DTO with no schedule gives a Schedule with null name and status.
         */
        fun createFromDto(systemId: UUID, dto: LockConfigDto) = with(dto) {
            LockConfig(
                systemId = systemId,
                doorId = doorId,
                accessPointId = accessPointId,
                doorName = doorName,
                doorType = doorType,
                firmwareType = firmwareType,
                groupName = groupName,
                payloads = payloads,
                version = version,
                applied = applied?.run {
                    // The DTO's version becomes appliedVersion, which LockConfigAndStatus compares
                    // with this config's version to tell whether the lock is current.
                    AppliedData(
                        lockId = this.lockId,
                        appliedVersion = this.version,
                        appliedOn = this.appliedOn,
                        appliedBy = this.appliedBy
                    )
                },
                metadata = dto.metadata?.run {
                    Metadata(
                        Interval(
                            name = this.interval?.name,
                            status = this.interval?.status
                        ),
                        Template(
                            name = this.template?.name,
                            status = this.template?.status
                        ),
                        Schedule(
                            name = this.schedule?.name,
                            status = this.schedule?.status
                        )
                    )
                }
            )
        }
    }

    /**
     * Door types match by exact, case-sensitive string, so "elevator" matches none of these flags
     * and falls back to the door icon and the guest label.
     */
    private val isElevator by lazy { doorType == "ELEVATOR" }
    private val isEntrance by lazy { doorType == "ENTRANCE" }
    private val isStaffDoor by lazy { doorType == "STAFF" }
    private val isCommonDoor by lazy { doorType == "COMMON" }
    /**
     * Only elevators get their own icon. Entrance, staff, common and unrecognised types all use
     * the door icon.
     */
    val iconResource by lazy {
        if (isElevator) DrawableResources.elevatorIcon
        else DrawableResources.doorIcon
    }
    /**
     * The flags are mutually exclusive, so the order of the branches does not change the result.
     * Any unmatched type, including an empty string, yields the guest label.
     */
    fun getDoorTypeLabel(context: Context) = when {
        isElevator -> context.getString(StringResources.doorTypeElevator)
        isEntrance -> context.getString(StringResources.doorTypeEntrance)
        isStaffDoor -> context.getString(StringResources.doorTypeStaff)
        isCommonDoor -> context.getString(StringResources.doorTypeCommon)
        else -> context.getString(StringResources.doorTypeGuest)
    }

    // Payloads and metadata take no part in equality
    override fun equals(other: Any?): Boolean {
        // These fields must stay in step with hashCode, so that equal configs always produce equal
        // hashes.
        if (this === other) return true
        if (other !is LockConfig) return false
        if (systemId != other.systemId) return false
        if (doorId != other.doorId) return false
        if (accessPointId != other.accessPointId) return false
        if (doorName != other.doorName) return false
        if (doorType != other.doorType) return false
        if (firmwareType != other.firmwareType) return false
        if (groupName != other.groupName) return false
        if (version != other.version) return false
        if (applied != other.applied) return false
        return true
    }

    override fun hashCode(): Int {
        var result = systemId.hashCode()
        result = 31 * result + doorId.hashCode()
        result = 31 * result + accessPointId
        result = 31 * result + doorName.hashCode()
        result = 31 * result + doorType.hashCode()
        result = 31 * result + firmwareType.hashCode()
        result = 31 * result + groupName.hashCode()
        result = 31 * result + version.hashCode()
        // A null applied record contributes 0, so two configs that both lack one still hash alike.
        result = 31 * result + (applied?.hashCode() ?: 0)
        return result
    }

    /**
     * Numeric collation sorts "Door 2" before "Door 10". Configs with the same door name compare
     * as 0 even when equals is false.
     */
    override fun compareTo(other: LockConfig) = collator.compare(doorName, other.doorName)
}
