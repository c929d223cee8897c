/*
 * Callback for a press that has been held long enough; it has a single method.
 */
package app.core2

/**
 * Called by HoldTouchListener once a press has been held for its duration.
 */
interface LongPressCallback {
    fun onLongPressed()
}
