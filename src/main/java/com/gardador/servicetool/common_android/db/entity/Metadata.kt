/*
 * Groups an optional interval, template and schedule, and defines the status strings for pending
 * add, pending update, pending delete and applied states.
 */
package com.gardador.servicetool.common_android.db.entity

import androidx.annotation.Keep

@Keep
data class Metadata(
    val interval: Interval?,
    val template: Template?,
    val schedule: Schedule?
) {
    companion object {
        const val STATUS_PENDING_ADD = "PENDING_ADD"
        const val STATUS_PENDING_UPDATE = "PENDING_UPDATE"
        const val STATUS_PENDING_DELETE = "PENDING_DELETE"

        const val STATUS_APPLIED = "APPLIED"
    }
}
