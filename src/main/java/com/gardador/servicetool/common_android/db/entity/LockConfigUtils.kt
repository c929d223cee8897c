/*
 * Builds lock config entities, DTOs and status wrappers with fixed defaults, so a caller names
 * only the fields it needs to vary. Each factory passes its arguments positionally to a
 * constructor, and the two lockConfigAndStatusCreate overloads reuse lockConfigCreate. The
 * module-level default values are shared by all factories, so objects built from defaults agree
 * field by field.
 */
package com.gardador.servicetool.common_android.db.entity

import com.gardador.servicetool.common_android.api.dto.AppliedDto
import com.gardador.servicetool.common_android.api.dto.LockConfigDto
import com.gardador.servicetool.common_android.api.dto.MetadataDto
import com.gardador.servicetool.common_android.domain.FirmwareType

import java.util.UUID

import org.threeten.bp.ZonedDateTime

private val dummyAccessPointId = 101
private val dummyDoorName = "101"
private val dummyGroupName = "Floor 1"
private val dummyVersion = "version"
private val dummyAppliedVersion = "applied_version"
private val dummyAppliedByString = "applied_by"
private val dummySystemId = UUID.fromString("00000000-0000-0000-0000-000000000000")
private val dummyDoorId = UUID.fromString("10000000-0000-0000-0000-000000000000")
private val dummyLockId = UUID.fromString("20000000-0000-0000-0000-000000000000")
private val dummyAppliedByUuid = UUID.fromString("30000000-0000-0000-0000-000000000000")
/**
 * Read once when the file's class is initialized, so each factory call that leaves appliedOn
 * defaulted gets the same instant, and separately built objects still compare equal.
 */
private val dummyAppliedOn = ZonedDateTime.now()
/**
 * Both the list and its two arrays are single instances shared by every default-built object, so
 * writing into one array shows in all of them.
 */
private val dummyPayloads = listOf(ByteArray(0), ByteArray(0))
private val dummyStatus = LockConfigAndStatus.Status.UP_TO_DATE

/**
 * Arguments go positionally into LockConfig in this parameter order, so reordering parameters here
 * or in LockConfig silently swaps same-typed fields such as systemId and doorId.
 */
fun lockConfigCreate(
    systemId: UUID = dummySystemId,
    doorId: UUID = dummyDoorId,
    accessPointId: Int = dummyAccessPointId,
    doorName: String = dummyDoorName,
    doorType: String = "GUEST",
    firmwareType: FirmwareType = FirmwareType.STANDARD,
    groupName: String = dummyGroupName,
    payloads: List<ByteArray> = dummyPayloads,
    version: String = dummyVersion,
    applied: AppliedData? = null,
    metadata: Metadata? = null) = LockConfig(
        systemId, doorId, accessPointId, doorName, doorType, firmwareType, groupName, payloads, version, applied, metadata
)

/**
 * Same as lockConfigCreate minus systemId, which the DTO does not carry.
 */
fun lockConfigDtoCreate(
    doorId: UUID = dummyDoorId,
    accessPointId: Int = dummyAccessPointId,
    doorName: String = dummyDoorName,
    doorType: String = "GUEST",
    firmwareType: FirmwareType = FirmwareType.STANDARD,
    groupName: String = dummyGroupName,
    payloads: List<ByteArray> = dummyPayloads,
    version: String = dummyVersion,
    applied: AppliedDto? = null,
    metadata: MetadataDto? = null) = LockConfigDto(
    doorId, accessPointId, doorName, doorType, firmwareType, groupName, payloads, version, applied, metadata
)

/**
 * appliedBy defaults to a plain string rather than a UUID text, and may be null here, unlike
 * appliedDtoCreate.
 */
fun appliedDataCreate(
    lockId: UUID = dummyLockId,
    appliedVersion: String = dummyAppliedVersion,
    appliedOn: ZonedDateTime = dummyAppliedOn,
    appliedBy: String? = dummyAppliedByString) = AppliedData(lockId, appliedVersion, appliedOn, appliedBy)

/**
 * version defaults to dummyVersion, not dummyAppliedVersion, so default DTO and default
 * AppliedData carry different version strings.
 */
fun appliedDtoCreate(
    lockId: UUID = dummyLockId,
    version: String = dummyVersion,
    appliedOn: ZonedDateTime = dummyAppliedOn,
    appliedBy: String = dummyAppliedByString) = AppliedDto(lockId, version, appliedOn, appliedBy)

fun lockConfigAndStatusCreateDefault() = lockConfigAndStatusCreate()

/**
 * applied and pendingApplied are passed through unchanged, so with defaults both stay null.
 */
fun lockConfigAndStatusCreate(
    systemId: UUID = dummySystemId,
    doorId: UUID = dummyDoorId,
    accessPointId: Int = dummyAccessPointId,
    doorName: String = dummyDoorName,
    doorType: String = "GUEST",
    firmwareType: FirmwareType = FirmwareType.STANDARD,
    groupName: String = dummyGroupName,
    payloads: List<ByteArray> = dummyPayloads,
    version: String = dummyVersion,
    applied: AppliedData? = null,
    metadata: Metadata? = null,
    pendingApplied: LockConfigPendingApplied? = null)
        : LockConfigAndStatus {
    return LockConfigAndStatus(
                lockConfig = lockConfigCreate(
                    systemId, doorId, accessPointId, doorName, doorType, firmwareType, groupName, payloads, version, applied, metadata),
                pendingApplied = pendingApplied)
}


/**
 * Takes the applied fields loosely instead of an AppliedData; naming any of lockId,
 * appliedVersion, appliedOn, appliedBy or status selects this overload. AppliedData is always
 * built, with the appliedBy UUID stored via toString.
 */
fun lockConfigAndStatusCreate(
    systemId: UUID = dummySystemId,
    doorId: UUID = dummyDoorId,
    accessPointId: Int = dummyAccessPointId,
    doorName: String = dummyDoorName,
    doorType: String = "GUEST",
    firmwareType: FirmwareType = FirmwareType.STANDARD,
    groupName: String = dummyGroupName,
    payloads: List<ByteArray> = dummyPayloads,
    version: String = dummyVersion,
    metadata: Metadata? = null,
    lockId: UUID = dummyLockId,
    appliedVersion: String = dummyAppliedVersion,
    appliedOn: ZonedDateTime = dummyAppliedOn,
    appliedBy: UUID = dummyAppliedByUuid,
    status: LockConfigAndStatus.Status = dummyStatus,
    pendingApplied: LockConfigPendingApplied? = null)
        : LockConfigAndStatus {

    return LockConfigAndStatus(
        lockConfig = lockConfigCreate(
            systemId, doorId, accessPointId, doorName, doorType,
            firmwareType, groupName, payloads, version, AppliedData(
                lockId, appliedVersion, appliedOn, appliedBy.toString()),
            metadata),
        pendingApplied = pendingApplied ?: LockConfigPendingApplied(
            systemId, doorName, accessPointId, doorId, lockId, version, appliedOn, appliedBy,
            status)
    )
}

/**
 * doorId comes before accessPointId here but after it in the constructor, so positional callers
 * must follow this function's order.
 */
fun lockConfigPendingAppliedCreate(
    systemId: UUID = dummySystemId,
    doorName: String = dummyDoorName,
    doorId: UUID = dummyDoorId,
    accessPointId: Int = dummyAccessPointId,
    lockId: UUID = dummyLockId,
    version: String = dummyVersion,
    appliedOn: ZonedDateTime = dummyAppliedOn,
    appliedBy: UUID = dummyAppliedByUuid,
    status: LockConfigAndStatus.Status = dummyStatus
) = LockConfigPendingApplied(
    systemId,
    doorName,
    accessPointId,
    doorId,
    lockId,
    version,
    appliedOn,
    appliedBy,
    status
)

/**
 * Only accessPointId varies, e.g. 5 gives the default record with accessPointId 5, which is
 * unequal to the default under equals.
 */
fun lockConfigPendingAppliedCreateDefault(accessPointId: Int) = lockConfigPendingAppliedCreate(
    accessPointId = accessPointId
)
