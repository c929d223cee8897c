/*
 * Pairs a config with an optional pending record and derives its status lazily, once per instance.
 */
package com.gardador.servicetool.common_android.db.entity

data class LockConfigAndStatus(
    val lockConfig: LockConfig,
    val pendingApplied: LockConfigPendingApplied?
) : Comparable<LockConfigAndStatus> {
    enum class Status(val code: Int) {
        NEW(0),

        NEED_TO_BE_APPLIED(1),

        UP_TO_DATE(2),

        UPLOAD_NEEDED(3),

        UPLOADED(4),

        APPLIED_OLD_CONFIG(5),

        DELETED(6),

        UPLOAD_ERROR(7)
    }

    // A pending status wins; otherwise the applied version is compared with the config version
    val status: Status by lazy {
        // With no pending record, applied version "3" against config version "4" gives
        // NEED_TO_BE_APPLIED. With no applied record at all, the status is NEW.
        pendingApplied?.status ?: lockConfig.applied?.run {
            if (appliedVersion == lockConfig.version) {
                Status.UP_TO_DATE
            } else {
                Status.NEED_TO_BE_APPLIED
            }
        } ?: Status.NEW
    }
    /**
     * Every status except UP_TO_DATE and UPLOAD_NEEDED counts as dirty, for example NEW, DELETED
     * or UPLOAD_ERROR.
     */
    val isDirty by lazy {
        status != Status.UP_TO_DATE && status != Status.UPLOAD_NEEDED
    }
    override fun compareTo(other: LockConfigAndStatus) = lockConfig.compareTo(other.lockConfig)
}
