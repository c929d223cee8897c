/*
 * Same shape as the info record, plus a second string-keyed map of byte arrays named secrets, and
 * unknown JSON fields are likewise ignored.
 */
package com.gardador.servicetool.common_android.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class EncoderCloudPostSetupDto(
    val encoderId: String,
    val name: String,
    val configurations: HashMap<String, ByteArray>,
    val secrets: HashMap<String, ByteArray>,
)
