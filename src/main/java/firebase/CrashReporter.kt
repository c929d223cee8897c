package firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Tags crash reports with the signed-in user, and turns crash collection on or off as the user
 * consents.
 */
class CrashReporter {
    fun setEnabled(enabled: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }

    fun setUserId(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }
}
