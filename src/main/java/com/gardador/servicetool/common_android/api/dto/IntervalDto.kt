/*
 * Name and status pair, both nullable, with no annotation for skipping unknown fields.
 */
package com.gardador.servicetool.common_android.api.dto

data class IntervalDto(
    val name: String?,
    val status: String?
)
