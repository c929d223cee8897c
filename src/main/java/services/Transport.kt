/*
 * Starts Firebase Performance traces for lock exchanges, firmware flashes and sign-ins. Every
 * public method returns a trace that is already started and leaves stop() to the caller. All of
 * them go through start(), which sets the collection flag from the user's consent before creating
 * the trace.
 */
package services

import app.core2.UserPreferences
import app.util.putBalder
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Performance traces of lock operations, handed on to Firebase Performance. Traces are collected
 * only while the user consents to performance data; the consent is read when a trace starts.
 */
class Transport(private val userPreferences: UserPreferences) {

    /** The kind of lock a firmware flash starts from. */
    enum class Type { Vostio, Visionline, Vision, Bootloader }

    /** A started trace of a lock exchange at the given line speed (attribute "balder"). */
    fun startTrace(balder: Int): Trace = start(LOCK_TRACE).putBalder(balder)

    /** A started trace of a firmware flash from the given kind of lock (attribute "lock_type"). */
    fun startTrace(type: Type): Trace {
        val trace = start(FLASH_TRACE)
        // type.name gives the enum constant's name, for example Visionline, as the attribute
        // value.
        trace.putAttribute("lock_type", type.name)
        return trace
    }

    /** A started trace of a sign-in, from the credentials to the loaded user. */
    fun startLoginTrace(): Trace = start(LOGIN_TRACE)

    /** Same as [startTrace] for a type: the flash callers stop this trace without starting it. */
    fun newTrace(type: Type): Trace = startTrace(type)

    private fun start(name: String): Trace {
        val performance = FirebasePerformance.getInstance()
        // The flag is set again on every start, so a change of consent takes effect from the next
        // trace onward.
        performance.setPerformanceCollectionEnabled(userPreferences.isConsentPerformance())
        val trace = performance.newTrace(name)
        trace.start()
        return trace
    }

    private companion object {
        const val LOCK_TRACE = "lock_operation"
        const val FLASH_TRACE = "firmware_flash"
        const val LOGIN_TRACE = "login"
    }
}
