/*
 * Keeps user settings in a private SharedPreferences file: consent flags, the advanced logging
 * switch, the last used region and the last success time. Unset booleans read as false. The
 * timestamp is stored through DateTimes as a UTC ISO string. Writes use apply, so they reach disk
 * asynchronously. A change listener registered at construction forwards changes of the advanced
 * logging key to the one callback given to setAdvancedAppLoggingListener.
 */
package app.core2

import android.content.Context
import android.content.SharedPreferences
import logging.Logger
import org.threeten.bp.ZonedDateTime
import region.Region
import android.text.TextUtils as StringUtils

open class UserPreferences(context: Context) {

    private val prefs = context.getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Keyed by preference key. Only ADVANCED_APP_LOGGING is read from it, and setting it again
     * replaces the earlier callback.
     */
    private val listeners = hashMapOf<String, () -> Unit>()

    /**
     * SharedPreferences holds registered listeners weakly, so this field keeps the listener alive
     * as long as the object lives.
     */
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        Logger.d("user preference value changed for key: $key")
        if (key == ADVANCED_APP_LOGGING) listeners[ADVANCED_APP_LOGGING]?.invoke()
    }

    companion object {
        private const val USER_PREFS_NAME = "prefs_user"

        private const val LAST_USED_REGION = "last_used_region"
        private const val LAST_SUCCESS_TIMESTAMP = "last_success_timestamp"
        private const val CONSENT_ANSWERED = "consent_answered"
        private const val CONSENT_CRASHLYTICS = "consent_crashlytics"
        private const val CONSENT_PERFORMANCE = "consent_performance"
        private const val ADVANCED_APP_LOGGING = "advanced_app_logging"
    }

    init {
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    open fun clearLastSuccessTimestamp() {
        prefs.edit().remove(LAST_SUCCESS_TIMESTAMP).apply()
    }

    open fun isAdvancedAppLogging(): Boolean = prefs.getBoolean(ADVANCED_APP_LOGGING, false)

    open fun isConsentAnswered(): Boolean = prefs.getBoolean(CONSENT_ANSWERED, false)

    open fun isConsentCrashlytics(): Boolean = prefs.getBoolean(CONSENT_CRASHLYTICS, false)

    open fun isConsentPerformance(): Boolean = prefs.getBoolean(CONSENT_PERFORMANCE, false)

    open fun getLastSuccessTimestamp(): ZonedDateTime? {
        val string = prefs.getString(LAST_SUCCESS_TIMESTAMP, null)
        // A missing key (null) and an empty string both read back as null. formatForStorage writes
        // the empty string for a null or unformattable time.
        return if (StringUtils.isEmpty(string)) null else DateTimes.parseDateTime(string)
    }

    open fun getLastUsedRegion(): Region {
        // Falls back to EMEA when unset. A stored text that matches no Area constant makes valueOf
        // throw IllegalArgumentException.
        val stateString = prefs.getString(LAST_USED_REGION, Region.Area.EMEA.toString())!!
        return Region.factory.fromArea(Region.Area.valueOf(stateString))
    }

    open fun setAdvancedAppLogging(enabled: Boolean) {
        prefs.edit().putBoolean(ADVANCED_APP_LOGGING, enabled).apply()
    }

    open fun setAdvancedAppLoggingListener(listener: () -> Unit) {
        listeners[ADVANCED_APP_LOGGING] = listener
    }

    open fun setConsentAnswered(enabled: Boolean) {
        prefs.edit().putBoolean(CONSENT_ANSWERED, enabled).apply()
    }

    open fun setConsentCrashlytics(enabled: Boolean) {
        prefs.edit().putBoolean(CONSENT_CRASHLYTICS, enabled).apply()
    }

    open fun setConsentPerformance(enabled: Boolean) {
        prefs.edit().putBoolean(CONSENT_PERFORMANCE, enabled).apply()
    }

    open fun setLastUsedRegion(regionAws: Region) {
        // The round trip depends on the area's toString being accepted by Area.valueOf in
        // getLastUsedRegion.
        prefs.edit().putString(LAST_USED_REGION, regionAws.area().toString()).apply()
    }

    open fun setLastSuccessTimestamp(time: ZonedDateTime?) {
        // A null time is stored as an empty string, which getLastSuccessTimestamp reads back as
        // null.
        prefs.edit().putString(LAST_SUCCESS_TIMESTAMP, DateTimes.formatForStorage(time)).apply()
    }
}
