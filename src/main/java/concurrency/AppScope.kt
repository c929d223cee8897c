/*
 * Holds one process-wide scope whose coroutines run on the Default dispatcher, a pool for
 * CPU-bound work, unless a launch names another dispatcher.
 */
package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Scope that lives as long as the application: work launched here is not cancelled with a screen,
 * and one failed child does not cancel the others.
 */
object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
}
