package app.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Turns crash report collection on or off, as the user's consent says.
 */
open class CrashlyticsHelper {
    open fun setEnabled(enabled: Boolean) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
    }
}
