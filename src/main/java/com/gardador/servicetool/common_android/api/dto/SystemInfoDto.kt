/*
 * Carries a system's zone identifier and display name as non-null strings.
 */
package com.gardador.servicetool.common_android.api.dto

data class SystemInfoDto(
    val zoneId: String,
    val name: String
)
