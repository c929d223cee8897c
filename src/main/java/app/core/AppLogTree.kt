/*
 * Forwards log messages to the app log repository when their priority reaches a threshold that
 * tracks the advanced logging preference.
 */
package app.core

import android.util.Log
import app.core2.UserPreferences
import com.assaabloy.hospitality.vostio.AppLogRepository
import logging.Logger

class AppLogTree(
        private val appLogRepository: AppLogRepository,
        userPreferences: UserPreferences
) : Logger.LogTree() {

    private var level = if (userPreferences.isAdvancedAppLogging()) Log.VERBOSE else Log.DEBUG

    init {
        userPreferences.setAdvancedAppLoggingListener {
            val newLevel = if (userPreferences.isAdvancedAppLogging()) Log.VERBOSE else Log.DEBUG
            Logger.shared.log("AppLoggerTree advanced logging pref changed: $newLevel")
            level = newLevel
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Only the message is stored; tag and throwable are dropped, and VERBOSE calls pass only
        // in advanced mode.
        if (priority >= level) {
            appLogRepository.log(message)
        }
    }
}
