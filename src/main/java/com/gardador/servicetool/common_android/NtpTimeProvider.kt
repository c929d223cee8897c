/*
 * Syncs time over NTP with TrueTime and reports progress as a Resource. startNtpSync sets a
 * 30-second deadline on the uptime clock and runs initialization on the computeIO executor. The
 * outcome goes to trueTimeInitialized, which the source added in init routes to
 * onTrueTimeInitialized. Failures before the deadline post loading and retry on the main thread
 * after 500 ms; failures after it post an error.
 */
package com.gardador.servicetool.common_android

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.core2.AppExecutors
import app.core2.Resource
import com.instacart.library.truetime.TrueTime
import java.io.IOException
import logging.Logger
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

open class NtpTimeProvider(
    private val appExecutors: AppExecutors,
    private val trueTime: TrueTime
) {
    private val ntpTimeResult = MediatorLiveData<Resource<Unit>>()
    private val trueTimeInitialized = MutableLiveData<Boolean?>()
    /**
     * Uptime in milliseconds after which failures stop retrying; zero until startNtpSync is
     * called.
     */
    private var deadlineMillis: Long = 0

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * React on True Time init/re-init.
     */
    private fun onTrueTimeInitialized(ok: Boolean) {
        if (ok) {
            Logger.info("fetched NTP time")
            ntpTimeResult.postValue(Resource.success())
        } else {
            // Keep retrying until the sync deadline has passed
            if (SystemClock.uptimeMillis() < deadlineMillis) {
                ntpTimeResult.postValue(Resource.loading("Getting NTP time", null))
                // Retries after 0.5s
                mainHandler.postDelayed({
                    retryInitTrueTime()
                }, 500)
            } else {
                ntpTimeResult.postValue(Resource.error("Failed getting NTP time", null))
            }
        }
    }

    private fun initTrueTime() {
        appExecutors.computeIO.execute { this.initTrueTimeInBackground() }
    }

    private fun initTrueTimeInBackground() {
        try {
            trueTime.initialize()
            Logger.debug("TrueTime initialized")
            trueTimeInitialized.postValue(true)
        } catch (e: IOException) {
            Logger.error(e, "Failed to initialize TrueTime")
            trueTimeInitialized.postValue(false)
        }
    }

    private fun retryInitTrueTime() {
        // Give another attempt
        initTrueTime()
    }

    open fun getNtpTimeSeconds(): Long? {
        // Uses the static TrueTime API. The millisecond time is divided by 1000, which truncates
        // it, and any read before initialization posts an error.
        if (TrueTime.isInitialized()) {
            return TrueTime.now().time / 1000
        } else {
            ntpTimeResult.postValue(Resource.error("NTP time not set", null))
            return null
        }
    }

    @Throws(VostioException::class)
    open fun getCurrentDateTime(): ZonedDateTime {
        // A null time becomes VostioException(-35); otherwise the whole seconds become a UTC
        // ZonedDateTime.
        val secondsSinceEpoch: Long = getNtpTimeSeconds() ?: throw VostioException(-35)
        val dateTime = ZonedDateTime.ofInstant(
            Instant.ofEpochSecond(secondsSinceEpoch),
            ZoneOffset.UTC
        )
        return dateTime
    }

    open fun startNtpSync() {
        deadlineMillis = SystemClock.uptimeMillis() + 30_000
        initTrueTime()
    }

    open fun getNtpTimeResult(): LiveData<Resource<Unit>?> {
        return ntpTimeResult
    }

    init {
        ntpTimeResult.addSource(trueTimeInitialized) { ok ->
            this.onTrueTimeInitialized(ok!!)
        }
    }
}
