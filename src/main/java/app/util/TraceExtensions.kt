/*
 * Chainable helpers that set attributes on a Firebase performance trace and return the same trace.
 * The three system-key helpers all write "system_key_status", so whichever runs last sets the
 * value.
 */
package app.util

import com.google.firebase.perf.metrics.Trace

fun Trace.putBalder(balder: Int): Trace {
    putAttribute("balder", balder.toString())
    return this
}

fun Trace.putSize(size: Int): Trace {
    putAttribute("size", size.toString())
    return this
}

fun Trace.putSystemKeyFactory(): Trace {
    putAttribute("system_key_status", "factory")
    return this
}

fun Trace.putSystemKeyMatch(): Trace {
    putAttribute("system_key_status", "match")
    return this
}

fun Trace.putSystemKeyMismatch(): Trace {
    putAttribute("system_key_status", "mismatch")
    return this
}
