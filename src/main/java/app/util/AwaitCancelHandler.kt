/*
 * Detaches the observer on cancellation so a cancelled await stops observing.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class AwaitCancelHandler<T>(private val liveData: LiveData<T>, private val observer: Observer<T>) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        liveData.removeObserver(observer)
    }
}
