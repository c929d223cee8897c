/*
 * Request body carrying a device certificate string and a name that may be null.
 */
package com.gardador.servicetool.common_android.api.dto

data class EncoderCloudSetupBodyDto(
    val deviceCert: String,
    val name: String?
    )
