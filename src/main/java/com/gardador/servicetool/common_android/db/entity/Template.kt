/*
 * Holds an optional template name and status string, kept from code shrinking.
 */
package com.gardador.servicetool.common_android.db.entity

import androidx.annotation.Keep

@Keep
data class Template(
    val name: String?,
    val status: String?
)
