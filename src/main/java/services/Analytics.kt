/*
 * Reports screen views, a system-key flag and the lock source to Firebase Analytics. It does so
 * through one FirebaseAnalytics instance, fetched from the application on the first call of any
 * method.
 */
package services

import android.app.Application
import android.os.Bundle
import app.core2.UserPreferences
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Screen views and user properties, handed on to Firebase Analytics. Firebase is reached on first
 * use, not when the object is built.
 */
class Analytics(private val application: Application, userPreferences: UserPreferences) {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still get the same
     * instance.
     */
    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(application) }

    fun trackScreen(screenName: String?) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    fun setSystemKeyValid(valid: Boolean) {
        // The property holds the text true or false, from Boolean.toString.
        firebaseAnalytics.setUserProperty("system_key_valid", valid.toString())
    }

    /** Which kind of lock firmware answered the last connect (user property "lock_source"). */
    fun logSource(source: String) {
        firebaseAnalytics.setUserProperty("lock_source", source)
    }

    /** A connect that first recorded [from] and then found the lock answering as [to]. */
    fun logSourceChange(from: String, to: String) {
        val params = Bundle()
        params.putString("from", from)
        params.putString("to", to)
        // This is logged as an event, not a user property, so each change is kept as its own
        // record instead of overwriting the last.
        firebaseAnalytics.logEvent("lock_source_change", params)
    }
}
