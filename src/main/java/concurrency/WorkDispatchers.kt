package concurrency

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatchers handed to repositories and the lock operation.
 */
object WorkDispatchers {
    /** Blocking work: database, files, the USB line. */
    @JvmStatic
    fun background(): CoroutineDispatcher = Dispatchers.IO
}
