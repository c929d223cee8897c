/*
 * Wraps one backend answer so callers can branch on isSuccessful instead of catching errors.
 */
package app.api;

import java.io.IOException;

import retrofit2.Response;

/**
 * One answer of the backend: the body of a successful call, or the status code and message of a
 * failed one. A call that did not get an answer at all (no network, I/O error) has no status code.
 */
public class ApiResponse<T> {
    public final int code;
    public final T body;
    public final String errorMessage;

    public ApiResponse(Throwable error) {
        // -1 marks "no HTTP answer". It falls outside 200–299, so isSuccessful is false for every
        // thrown error.
        code = -1;
        body = null;
        errorMessage = error.getMessage();
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            String message = null;
            if (response.errorBody() != null) {
                try {
                    // The error body can be read only once. An IOException leaves message null,
                    // and the status line's reason text is used instead.
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                }
            }
            // A blank error body, such as a 404 sent with an empty body, also falls back to
            // response.message().
            if (message == null || message.trim().isEmpty()) {
                message = response.message();
            }
            errorMessage = message;
            body = null;
        }
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
