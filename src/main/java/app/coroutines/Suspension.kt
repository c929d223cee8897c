/*
 * Exposes COROUTINE_SUSPENDED, the marker a suspend function returns when it has suspended.
 */
package app.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@Suppress("NOTHING_TO_INLINE")
inline fun coroutineSuspended() = COROUTINE_SUSPENDED
