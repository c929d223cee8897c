package com.gardador.servicetool.common_android.api.dto

import com.gardador.servicetool.common_android.api.dto.deserializers.JacksonJsonDateSerializer
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import org.threeten.bp.ZonedDateTime
import java.util.UUID

/**
 * Tells the backend which version of a door's configuration was applied to which lock, when and by
 * whom.
 */
data class PostAppliedDto(
    val lockId: UUID,
    val version: String,
    @JsonSerialize(using = JacksonJsonDateSerializer::class) val appliedOn: ZonedDateTime,
    val appliedBy: UUID
)
