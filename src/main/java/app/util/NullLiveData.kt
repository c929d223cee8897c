package app.util

import androidx.lifecycle.LiveData

/**
 * Holds only null, posted at construction and delivered later on the main thread.
 */
class NullLiveData<T> private constructor() : LiveData<T>() {
    init {
        postValue(null)
    }

    companion object {
        @JvmStatic
        fun <T> create(): LiveData<T> = NullLiveData()
    }
}
