/*
 * Detects a press held longer than holdDurationMs. ACTION_DOWN sets a wall-clock deadline and
 * clears the fired flag. The first ACTION_MOVE after that deadline calls onLongPressed, at most
 * once for each press.
 */
package app.core2

import android.view.MotionEvent
import android.view.View

class HoldTouchListener(
     private val holdDurationMs: Long,
     private val listener: LongPressCallback
) : View.OnTouchListener {

    private var holdDeadline: Long = 0
    private var fired = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                holdDeadline = System.currentTimeMillis() + holdDurationMs
                fired = false
            }

            MotionEvent.ACTION_MOVE -> {
                // The check is strict. With 500 ms and a down at 1000, a move at 1500 does not
                // fire, but one at 1501 does. Only that one event is consumed.
                if (!fired && System.currentTimeMillis() > holdDeadline) {
                    listener.onLongPressed()
                    fired = true
                    return true
                }
            }
        }
        return false
    }
}
