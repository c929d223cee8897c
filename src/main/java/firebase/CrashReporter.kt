package firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Tags crash reports with the signed-in user.
 */
class CrashReporter {
    fun setUserId(userId: String) {
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }
}
