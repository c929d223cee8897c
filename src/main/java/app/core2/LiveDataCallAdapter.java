/*
 * Turns a Retrofit Call into a LiveData that enqueues the request when it first becomes active
 * with the device online, then posts an ApiResponse wrapping either the HTTP response or the
 * failure.
 */
package app.core2;

import android.accounts.NetworkErrorException;

import androidx.lifecycle.LiveData;

import app.api.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.CallAdapter;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

public class LiveDataCallAdapter<R> implements CallAdapter<R,  LiveData<ApiResponse<R>>> {

    private final Type responseType;
    private final NetworkChecker networkChecker;

    LiveDataCallAdapter(Type responseType, NetworkChecker networkChecker) {
        this.responseType = responseType;
        this.networkChecker = networkChecker;
    }

    private boolean isNetworkAvailable() {
        return networkChecker.isOnline();
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public LiveData<ApiResponse<R>> adapt(final Call<R> call) {
        return new LiveData<ApiResponse<R>>() {
            // compareAndSet on this per-instance flag lets only one activation enqueue; once it is
            // set, later activations skip both checks and observers keep the last posted value.
            final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                // The offline check repeats on every activation until the call starts and emits an
                // error without enqueuing, so a later activation while online can still start the call.
                if (!started.get() && !isNetworkAvailable()) {
                    // postValue can be called from any thread and delivers the value to observers
                    // on the main thread.
                    postValue(new ApiResponse<>(new NetworkErrorException("device has no internet connection")));
                    return;
                }

                // the call is only enqueued once per LiveData instance
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {

                        @Override
                        public void onFailure(Call<R> apiCall, Throwable throwable) {
                            // Failures that produce no HTTP reply, such as no connection or a
                            // timeout, arrive here.
                            postValue(new ApiResponse<>(throwable));
                        }

                        @Override
                        public void onResponse(Call<R> apiCall, Response<R> response) {
                            // Every HTTP reply lands here, error status codes included;
                            // ApiResponse receives the whole Response.
                            postValue(new ApiResponse<>(response));
                        }
                    });
                }
            }
        };
    }
}
