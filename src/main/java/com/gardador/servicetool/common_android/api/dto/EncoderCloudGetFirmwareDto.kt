/*
 * Jackson-read response holding two AppDto entries, one under vostio and one under bootstrap, with
 * unknown JSON fields skipped.
 */
package com.gardador.servicetool.common_android.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class EncoderCloudGetFirmwareDto(
    val vostio: AppDto,
    val bootstrap: AppDto,
)
