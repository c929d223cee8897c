/*
 * Jackson-read encoder record with an id, a name and a string-keyed map of byte-array
 * configurations, skipping any extra JSON fields.
 */
package com.gardador.servicetool.common_android.api.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class EncoderCloudGetInfoDto (
    val encoderId: String,
    val name: String,
    val configurations: HashMap<String, ByteArray>
)
