/*
 * Hides or shows the soft keyboard through the activity's InputMethodManager. Both methods do
 * nothing when the activity is null.
 */
package app.core2

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager

open class KeyboardUtils {

    open fun hideKeyboard(activity: Activity?) {
        activity ?: return
        activity.getSystemService(InputMethodManager::class.java)?.run {
            val view: View? = activity.currentFocus
            // With no focused view there is no window token to hide against, so nothing happens.
            view ?: return
            hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    open fun showKeyboard(activity: Activity?, view: View?) {
        activity ?: return
        activity.getSystemService(InputMethodManager::class.java)?.run {
            showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
