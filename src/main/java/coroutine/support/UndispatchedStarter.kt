/*
 * Runs suspend blocks directly in the calling thread up to their first suspension, without
 * dispatching. If a block finishes without suspending, its value goes to the completion at once.
 * If it suspends, the completion is left for the block to resume later. The two start functions
 * pass exceptions to the completion and return normally. runUndispatched instead returns the
 * outcome or throws the failure to its caller.
 */
@file:JvmName("UndispatchedStarter")

package coroutine.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.e_2
import kotlin.coroutines.jvm.internal.h_2
import kotlinx.coroutines.internal.t_2
import kotlinx.coroutines.internal.u_2
import kotlinx.coroutines.internal.z_2
import v7.DebugFlags
import v7.FailedState
import v7.JobStates

fun <T> startUndispatchedCoroutine(block: suspend () -> T, completion: Continuation<T>) {
    val actualCompletion = h_2.a(completion)
    val value = try {
        val context = completion.context
        // run the block in the current thread under the completion's thread context
        val oldState = z_2.c(context, null)
        try {
            // Calls the suspend lambda as a plain function with an extra Continuation argument,
            // its JVM form; it returns COROUTINE_SUSPENDED or the final value.
            @Suppress("UNCHECKED_CAST")
            (block as Function1<Continuation<T>, Any?>).invoke(actualCompletion)
        } finally {
            // Runs even when the block throws, handing back the state from z_2.c.
            z_2.a(context, oldState)
        }
    } catch (e: Throwable) {
        // Returning here keeps an early failure from reaching the caller as an exception.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

fun <R, T> startUndispatchedCoroutineWithReceiver(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
) {
    // Same steps as startUndispatchedCoroutine, with receiver passed as the first argument.
    val actualCompletion = h_2.a(completion)
    val value = try {
        val context = completion.context
        val oldState = z_2.c(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            z_2.a(context, oldState)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

fun <T, R> runUndispatched(
    coroutine: t_2<in T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        // Wrapping lets a throw reach coroutine.T the same way a returned value does.
        FailedState(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.T(result)
    // This state is reported to the caller as a suspension.
    if (state === JobStates.COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is FailedState) {
        val cause = state.cause
        val uCont = coroutine.g
        // The cause goes through u_2.a only when DebugFlags.recoverStackTraces() is true and
        // coroutine.g is an e_2; otherwise it is thrown as is.
        throw if (DebugFlags.recoverStackTraces() && uCont is e_2) u_2.a(cause, uCont) else cause
    }
    return JobStates.unboxState(state)
}
