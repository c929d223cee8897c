package app.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.Objects;

import app.api.ApiResponse;
import app.core2.AppExecutors;
import app.core2.Resource;
import logging.Logger;

// A generic class that can provide a resource backed by both the database and the network.
public abstract class NetworkBoundResource<ResultType, RequestType> {
    private final MediatorLiveData<Resource<ResultType>> resultLiveData = new MediatorLiveData<>();
    private final AppExecutors executors;

    /**
     * Everything is wired in the constructor, so subclass overrides of loadFromDb and shouldFetch
     * run before the subclass constructor body has finished.
     */
    public NetworkBoundResource(final AppExecutors executors) {
        this.executors = executors;

        final String TAG = "";
        this.resultLiveData.postValue(Resource.loading(TAG, null));
        final LiveData<ResultType> dbSource = loadFromDb();
        // Only the first database value decides whether to fetch; the source is detached at once
        // so that decision runs a single time.
        resultLiveData.addSource(dbSource, (dbResult) -> {
            resultLiveData.removeSource(dbSource);
            if (shouldFetch(dbResult)) {
                fetchFromNetwork(dbSource);
            } else {
                // Re-attached with a new observer so later database changes keep being published
                // as success.
                resultLiveData.addSource(dbSource, (newData) -> setCachedValue(newData));
            }
        });
    }

    private void setCachedValue(ResultType newData) {
        setResultIfChanged(Resource.success(newData));
    }

    /**
     * Skips publishing when the new resource equals the current one, so observers are not woken
     * for duplicate values.
     */
    private void setResultIfChanged(Resource<ResultType> resource) {
        if (!Objects.equals(resultLiveData.getValue(), resource)) {
            resultLiveData.postValue(resource);
        }
    }

    /**
     * The database source and the network call are observed together; cached data is shown as
     * loading until the call answers.
     */
    private void fetchFromNetwork(LiveData<ResultType> diskLiveData) {
        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();

        // Re-attach dbSource as a new source, it will dispatch its latest value quickly
        resultLiveData.addSource(diskLiveData, (dbData) -> setLoadingValue(dbData));
        resultLiveData.addSource(apiResponse, (response) -> handleResponseResult(apiResponse, diskLiveData, response));
    }

    private void handleResponseResult(LiveData<ApiResponse<RequestType>> apiResponse, LiveData<ResultType> diskSource, ApiResponse<RequestType> response) {
        // Both sources are detached before handling the response, so a late database emission
        // cannot overwrite the result with a loading state.
        resultLiveData.removeSource(apiResponse);
        resultLiveData.removeSource(diskSource);

        if (response.isSuccessful()) {
            // Processing and saving run on the disk executor, so the main thread is not blocked by
            // storage work.
            executors.getDiskIO().execute(() -> handleNetworkResponse(response));
        } else {
            Logger.error(response.errorMessage);
            // On failure the cached database data is republished, now marked as error.
            resultLiveData.addSource(diskSource, (newData) -> setErrorValue(newData));
        }
    }

    /**
     * Runs on the disk executor; the success value comes from a fresh database load, not from the
     * response itself.
     */
    private void handleNetworkResponse(ApiResponse<RequestType> response) {
        RequestType data = processResponse(response);

        saveCallResult(data);

        // Reload from the database on the main thread and publish it as success.
        executors.getMainThread().execute(() -> refreshFromDb());
    }

    private void setErrorValue(ResultType newData) {
        setResultIfChanged(Resource.error("", newData));
    }

    private void refreshFromDb() {
        // A new LiveData from loadFromDb is used, so the saved result is read back after
        // saveCallResult has finished.
        LiveData<ResultType> dbSourceRefresh = loadFromDb();
        resultLiveData.addSource(dbSourceRefresh, (newData) -> setSuccessValue(newData));
    }

    private void setSuccessValue(ResultType newData) {
        setResultIfChanged(Resource.success(newData));
    }

    private void setLoadingValue(ResultType newData) {
        setResultIfChanged(Resource.loading("", newData));
    }

    // Returns a LiveData object that represents the resource that's implemented in the base class.
    public LiveData<Resource<ResultType>> asLiveData() {
        return resultLiveData;
    }

    // Part of the network response is specific data, part is server annotations (status, errors)
    // Use this method to cast the response to the particular response you're interested in.
    protected RequestType processResponse(ApiResponse<RequestType> response) {
        return response.body;
    }

    protected abstract void saveCallResult(RequestType item);

    protected abstract boolean shouldFetch(ResultType data);

    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    protected abstract LiveData<ResultType> loadFromDb();
}
