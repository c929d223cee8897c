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

    private val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(application) }

    fun trackScreen(screenName: String?) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    fun setSystemKeyValid(valid: Boolean) {
        firebaseAnalytics.setUserProperty("system_key_valid", valid.toString())
    }
}
