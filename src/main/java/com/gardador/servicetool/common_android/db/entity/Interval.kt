/*
 * Holds an optional name and status, used as one metadata entry.
 */
package com.gardador.servicetool.common_android.db.entity

data class Interval(
    val name: String?,
    val status: String?
)
