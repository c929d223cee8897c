/*
 * Builds a LiveData that runs the switchMap again whenever any trigger emits. Every trigger feeds
 * one mediator, and the function's result becomes the current source.
 */
package app.util

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap

class MultiTriggerSwitchMap<T,X> {
    private fun setMediatorValue(mediatorLiveData: MediatorLiveData<X>, value: X) {
        // postValue delivers on the main thread later. Several posts before delivery merge into
        // the last one, so quick triggers may map only once.
        mediatorLiveData.postValue(value)
    }

    fun switchMapTriggers(functionWhenTrigger: Function<X, LiveData<T>>, vararg triggers: LiveData<X>) : LiveData<T> {
        val mediatorLiveData = MediatorLiveData<X>()
        triggers.forEach {
            mediatorLiveData.addSource(it) { setMediatorValue(mediatorLiveData, it) }
        }
        return mediatorLiveData.switchMap { functionWhenTrigger.apply(it) }
    }
}
