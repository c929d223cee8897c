/*
 * Returns fixed values, a timeout of 60 and disabled, whatever the context.
 */
package app.util

import android.content.Context

class ContextConfig(context: Context) {
    fun getSessionTimeout(): Int {
        return 60
    }

    fun isEnabled(): Boolean {
        return false
    }
}
