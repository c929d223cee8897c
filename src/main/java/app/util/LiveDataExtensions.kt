package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core2.Resource
import com.gardador.servicetool.common_android.LoadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Subscribes to [LiveData] on the main thread and awaits the first value, which is then returned.
 * The subscription is then automatically cancelled.
 */
suspend fun <T> LiveData<T>.awaitValue(): T = withContext(Dispatchers.Main.immediate) {
    // Runs on the main thread because observeForever must be called there.
    suspendCancellableCoroutine { cont ->
        val observer = AwaitObserver(this@awaitValue, cont)
        this@awaitValue.observeForever(observer)
        // If the coroutine is cancelled before a value arrives, the observer is removed so the
        // LiveData does not keep it alive.
        cont.invokeOnCancellation(AwaitCancelHandler(this@awaitValue, observer))
    }
}

/**
 * Observes until done loading.
 */
fun <T> LiveData<Resource<T>>.observeUntilNotLoading(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<Resource<T>>
) {
    // The final non-loading value is still passed on to the observer after the removal, and a null
    // value also counts as done.
    observe(lifecycleOwner, object : Observer<Resource<T>> {
        override fun onChanged(value: Resource<T>) {
            if (value?.status != LoadState.LOADING) {
                Logger.d("observing is considered done")
                this@observeUntilNotLoading.removeObserver(this)
            }
            observer.onChanged(value)
        }
    })
}

/**
 * The first value of [liveData], as [LiveData.awaitValue] gives it.
 */
@JvmName("awaitValueOf")
suspend fun <T> awaitValue(liveData: LiveData<T>): T = liveData.awaitValue()
