/*
 * Kotlin data classes that Jackson fills from a config's metadata.
 */
package com.gardador.servicetool.common_android.api.dto

/**
 * Names and states of what a lock configuration holds; each part may be absent.
 */
data class MetadataDto(
    val interval: IntervalDto?,
    val template: TemplateDto?,
    val schedule: ScheduleDto?
)

/**
 * Both fields are nullable, so either may be missing.
 */
data class ScheduleDto(
    val name: String?,
    val status: String?
)
