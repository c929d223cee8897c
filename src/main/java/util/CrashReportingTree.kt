package util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger

/**
 * Log tree planted by ServiceToolApplication: warnings and errors go to the crash reports, with
 * the throwable when there is one. Where Firebase is not set up for the process (no Firebase app,
 * or its libraries only in part, as on the Robolectric host) there are no crash reports to send to.
 */
class CrashReportingTree : Logger.LogTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < Log.WARN) return
        val crashlytics = runCatching { FirebaseCrashlytics.getInstance() }.getOrNull() ?: return
        crashlytics.log(message)
        if (t != null) crashlytics.recordException(t)
    }
}
