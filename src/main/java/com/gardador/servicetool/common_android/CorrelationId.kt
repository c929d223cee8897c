/*
 * Keeps a random UUID as a correlation id, created on construction and replaced on each regenerate
 * call. Each regenerate also logs the new id and records it as a Crashlytics custom key.
 */
package com.gardador.servicetool.common_android

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.UUID
import logging.Logger

/**
 * Holds a correlation ID that can be regenerated.
 */
open class CorrelationId {
    private var uuid: UUID

    init {
        this.uuid = UUID.randomUUID()
    }

    /**
     * Sets a new correlation ID
     */
    open fun regenerate() {
        this.uuid = UUID.randomUUID()
        Logger.debug("New Correlation ID: ${uuid}")
        // Reuses the header name as the Crashlytics key. The id created in init is not recorded
        // here until the first regenerate.
        FirebaseCrashlytics.getInstance().setCustomKey(HOSPITALITY_CORRELATION_ID_HEADER, uuid.toString())
    }

    companion object {
        public const val HOSPITALITY_CORRELATION_ID_HEADER: String = "Hospitality-Correlation-Id"
    }

    /**
     * Returns the same text as toString, the UUID's hyphenated string form.
     */
    open fun getCorrelationIdString(): String {
        return toString()
    }

    override fun toString(): String {
        return uuid.toString()
    }
}
