/*
 * Forwards log calls of the app's Logger to Crashlytics, dropping everything below warning
 * priority.
 */
package util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

/**
 * Log tree planted by ServiceToolApplication: warnings and errors go to the crash reports, with
 * the throwable when there is one.
 */
class CrashReportingTree : Logger.LogTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Log.WARN and above pass, so WARN, ERROR and ASSERT are sent, while VERBOSE, DEBUG and
        // INFO return here.
        if (priority < Log.WARN) return
        val crashlytics = FirebaseCrashlytics.getInstance()
        // The tag is not sent; only the message text is logged.
        crashlytics.log(message)
        if (t != null) crashlytics.recordException(t)
    }
}
