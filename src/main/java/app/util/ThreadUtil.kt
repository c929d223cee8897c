/*
 * Pauses that never throw InterruptedException. Callers check the thread's interrupt flag if they
 * need to know a pause ended early.
 */
package app.util

/**
 * Blocking pauses on the calling thread for the serial and transport code.
 */
object ThreadUtil {
    /**
     * Sleeps for the given time; an interrupt ends the pause early and is kept on the thread, so
     * callers need not handle InterruptedException.
     */
    @JvmStatic
    fun sleep(millis: Long) {
        try {
            Thread.sleep(millis)
        } catch (e: InterruptedException) {
            // With the flag set again, every later call to sleep returns at once until something
            // clears the flag.
            Thread.currentThread().interrupt()
        }
    }
}
