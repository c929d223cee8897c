/*
 * Holds a version applied to a lock, read by Jackson. lockId uses Jackson's UUIDDeserializer and
 * appliedOn the project's date deserializer; appliedBy may be null.
 */
package com.gardador.servicetool.common_android.api.dto

import com.gardador.servicetool.common_android.api.dto.deserializers.JacksonJsonDateDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.fasterxml.jackson.databind.deser.std.UUIDDeserializer
import java.util.UUID
import org.threeten.bp.ZonedDateTime

data class AppliedDto(
    @JsonDeserialize(using = UUIDDeserializer::class) val lockId: UUID,
    val version: String,
    @JsonDeserialize(using = JacksonJsonDateDeserializer::class) val appliedOn: ZonedDateTime,
    val appliedBy: String?) {
}
