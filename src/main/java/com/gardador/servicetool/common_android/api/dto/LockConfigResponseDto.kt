package com.gardador.servicetool.common_android.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The door configurations of the signed-in user's system.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LockConfigResponseDto(
    val configs: List<LockConfigDto>
)
