/*
 * Starts a coroutine, or resumes a continuation, through its interceptor with
 * resumeCancellableWith, so the first step runs under the context's dispatcher. An exception
 * thrown while starting is passed to the completion as a failure. It is then rethrown, so the
 * caller sees it too.
 */
@file:JvmName("CoroutineStarter")
@file:OptIn(InternalCoroutinesApi::class)

package coroutine.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * A start failure goes to fatalCompletion, not to continuation.
 */
fun startContinuation(continuation: Continuation<Unit>, fatalCompletion: Continuation<*>) {
    try {
        continuation.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithFailure(fatalCompletion, e)
    }
}

fun <T> startCoroutine(block: suspend () -> T, completion: Continuation<T>) {
    try {
        // The coroutine is only built here; resuming its intercepted form with Unit is what runs
        // the body.
        val createdCoroutine = block.createCoroutineUnintercepted(completion)
        val intercepted = createdCoroutine.intercepted()
        intercepted.resumeCancellableWith(Result.success(Unit)) // kick it
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }
}

fun <R, T> startCoroutineWithReceiver(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((Throwable) -> Unit)? = null
) {
    try {
        val createdCoroutine = block.createCoroutineUnintercepted(receiver, completion)
        val intercepted = createdCoroutine.intercepted()
        // onCancellation is forwarded unchanged and defaults to null.
        intercepted.resumeCancellableWith(Result.success(Unit), onCancellation) // kick it
    } catch (e: Throwable) {
        resumeWithFailure(completion, e)
    }
}

// hands the failure to the completion and rethrows it
private fun resumeWithFailure(c: Continuation<*>, e: Throwable) {
    c.resumeWith(Result.failure(e))
    throw e
}
