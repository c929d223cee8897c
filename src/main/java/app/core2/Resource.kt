/*
 * Carries a LoadState together with optional data, message and exception. It can only be built
 * through the companion factories, because the constructor is private. Each factory fixes the
 * state, fills the values it takes and leaves the rest null.
 */
package app.core2

import com.gardador.servicetool.common_android.LoadState
import java.util.Objects

class Resource<T> private constructor(@JvmField val status: LoadState, data: T?, message: String?, exception: Exception?) {
    @JvmField
    val data: T?
    @JvmField
    val message: String?
    @JvmField
    val exception: Exception?
    override fun equals(obj: Any?): Boolean {
        // The exception is left out of equals and hashCode. Two ERROR results with the same data
        // and message but different exceptions are therefore equal and hash alike, which keeps the
        // two methods consistent.
        if (this === obj) return true
        if (obj !is Resource<*>) return false
        return status == obj.status && data == obj.data && message == obj.message
    }

    override fun hashCode(): Int {
        return Objects.hash(status, data, message)
    }

    override fun toString(): String {
        return "Resource{" +
                "status=" + status +
                ", data=" + data +
                ", message='" + message + '\'' +
                ", exception=" + exception +
                '}'
    }

    companion object {
        @JvmStatic
        fun <T> success(): Resource<T> {
            // Success with no payload: data, message and exception are all null.
            return Resource(LoadState.SUCCESS, null, null, null)
        }

        @JvmStatic
        fun <T> success(data: T?): Resource<T> {
            return Resource(LoadState.SUCCESS, data, null, null)
        }

        @JvmStatic
        fun <T> successWithMessage(data: T?, message: String?): Resource<T> {
            return Resource(LoadState.SUCCESS, data, message, null)
        }

        @JvmStatic
        fun <T> error(message: String?, data: T?): Resource<T> {
            return Resource(LoadState.ERROR, data, message, null)
        }

        @JvmStatic
        fun <T> error(exception: Exception?, message: String?, data: T?): Resource<T> {
            return Resource(LoadState.ERROR, data, message, exception)
        }

        @JvmStatic
        fun <T> loading(message: String?, data: T?): Resource<T> {
            return Resource(LoadState.LOADING, data, message, null)
        }
    }

    /**
     * The fields are declared without initializers, so this block assigns them from the
     * constructor parameters.
     */
    init {
        this.data = data
        this.message = message
        this.exception = exception
    }
}
