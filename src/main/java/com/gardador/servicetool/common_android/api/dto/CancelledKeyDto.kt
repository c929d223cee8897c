/*
 * Holds one cancelled key's registration number and expiration time, with the time parsed by
 * JacksonJsonDateDeserializer.
 */
package com.gardador.servicetool.common_android.api.dto

import com.gardador.servicetool.common_android.api.dto.deserializers.JacksonJsonDateDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.threeten.bp.ZonedDateTime

data class CancelledKeyDto(
    val registrationNumber: Int,
    @JsonDeserialize(using = JacksonJsonDateDeserializer::class) val expirationTime: ZonedDateTime
)
