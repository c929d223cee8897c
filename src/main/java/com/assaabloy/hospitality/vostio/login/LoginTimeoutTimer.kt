/*
 * Runs one 30-second countdown that calls its listener once when it ends; starting again cancels
 * the earlier countdown, so only the latest listener fires.
 */
package com.assaabloy.hospitality.vostio.login

import android.os.CountDownTimer

class LoginTimeoutTimer {
    private var timer: CountDownTimer? = null

    fun start(listener: TimeoutListener) {
        timer?.cancel()

        val timer = TimeoutTimer(listener)
        this.timer = timer

        timer.start()
    }

    interface TimeoutListener {
        fun onTimeout()
    }

    /**
     * The tick interval equals the whole duration, so onTick has nothing useful to do.
     */
    private class TimeoutTimer(private val listener: TimeoutListener) :
        CountDownTimer(TIMEOUT_IN_MILLS, TIMEOUT_IN_MILLS) {
        override fun onTick(millisUntilFinished: Long) {
            // empty
        }

        override fun onFinish() {
            listener.onTimeout()
        }
    }

    companion object {
        const val TIMEOUT_IN_MILLS = 30_000L
    }
}
