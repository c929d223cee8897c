/*
 * Holds a template name and status, either of which may be null.
 */
package com.gardador.servicetool.common_android.api.dto

data class TemplateDto(
    val name: String?,
    val status: String?
)
