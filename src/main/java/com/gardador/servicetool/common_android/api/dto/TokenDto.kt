/*
 * Wraps a single non-null token string as a data class.
 */
package com.gardador.servicetool.common_android.api.dto

data class TokenDto(
    val token: String
)
