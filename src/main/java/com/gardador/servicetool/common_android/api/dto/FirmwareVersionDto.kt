/*
 * Single version string read by Jackson, with unknown fields ignored.
 */
package com.gardador.servicetool.common_android.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class FirmwareVersionDto(
    val version: String,
)
