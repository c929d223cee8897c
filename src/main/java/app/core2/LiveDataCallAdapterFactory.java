/*
 * Serves Retrofit service methods declared to return LiveData<ApiResponse<T>>: it checks that
 * shape and hands T to a LiveDataCallAdapter along with the shared NetworkChecker.
 */
package app.core2;

import androidx.lifecycle.LiveData;

import app.api.ApiResponse;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    private NetworkChecker networkChecker;

    public LiveDataCallAdapterFactory(NetworkChecker networkChecker) {
        this.networkChecker = networkChecker;
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) != LiveData.class) {
            // Returning null tells Retrofit that this factory does not handle the type, so
            // Retrofit tries the next registered factory.
            return null;
        }

        Type observableType = getParameterUpperBound(0, (ParameterizedType) type);
        Type rawObservableType = getRawType(observableType);
        if (rawObservableType != ApiResponse.class) {
            throw new IllegalArgumentException("type must be a resource");
        }

        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }

        // Example: for LiveData<ApiResponse<User>>, observableType is ApiResponse<User> and
        // bodyType is User, the type the response body is converted to.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter<>(bodyType, networkChecker);
    }
}
