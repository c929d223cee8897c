/*
 * Thin wrapper over the Firebase Crashlytics singleton for switching collection on or off and
 * setting the reported user id.
 */
package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crash reports: collection on or off, as the user's consent says, and tagged with the signed-in
 * user.
 */
open class CrashlyticsHelper {
    /**
     * Open so that a subclass can replace the Firebase call.
     */
    open fun setEnabled(enabled: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }

    fun setUserId(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }
}
