/*
 * Holds an optional schedule name and status string, kept from code shrinking.
 */
package com.gardador.servicetool.common_android.db.entity

import androidx.annotation.Keep

@Keep
data class Schedule(
    val name: String?,
    val status: String?
)
