/*
 * Takes the first value, removes itself, then resumes the waiting coroutine with that value.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class AwaitObserver<T>(private val liveData: LiveData<T>, private val continuation: CancellableContinuation<T>):
    Observer<T> {
    override fun onChanged(value: T) {
        // Removing itself before resuming means a later change cannot resume the coroutine a
        // second time.
        liveData.removeObserver(this)
        continuation.resume(value)
    }
}
