/*
 * Groups three FirmwareVersionDto entries under the keys factoryReset, standard and roc, ignoring
 * any other JSON keys.
 */
package com.gardador.servicetool.common_android.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class FirmwaresInfoDto(
    val factoryReset: FirmwareVersionDto,
    val standard: FirmwareVersionDto,
    val roc: FirmwareVersionDto,
)
