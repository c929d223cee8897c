/*
 * Represents one log entry, printed as id, date and text separated by dashes.
 */
package com.gardador.servicetool.common_android.db.entity

data class AppLog(
    val id: Int = 0,
    val date: String,
    val text: String,
) {
    override fun toString(): String = "$id - $date - $text"
}
