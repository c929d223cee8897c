/*
 * A null, empty or whitespace-only server message falls back to the generic encoder error string,
 * so callers always get text to show.
 */
package app.network.response

import android.content.Context
import app.api.ApiResponse
import resources.StringRes

/**
 * The text shown for a failed backend response: the server's message, else the generic encoder error.
 */
object ResponseErrors {

    @JvmStatic
    fun getErrorMessage(response: ApiResponse<*>, context: Context): String {
        return response.errorMessage?.takeIf { it.isNotBlank() } ?: context.getString(StringRes.encoder_error_generic)
    }
}
