package com.gardador.servicetool.common_android.api.dto

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.deser.std.UUIDDeserializer
import com.gardador.servicetool.common_android.domain.FirmwareType
import java.util.UUID

/**
 * A door's lock configuration as the backend sends it; payloads come as Base64 strings.
 */
data class LockConfigDto(
    @JsonDeserialize(using = UUIDDeserializer::class) val doorId: UUID,
    val accessPointId: Int,
    val doorName: String,
    val doorType: String,
    val firmwareType: FirmwareType,
    val groupName: String,
    val payloads: List<ByteArray>,
    val version: String,
    val applied: AppliedDto?,
    val metadata: MetadataDto?
)
