package app.net.resource;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * A generic class that can provide a resource backed by both a local source and the network.
 *
 * @param <ResultType> type of the locally loaded data
 * @param <RequestType> type of the network response data
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    public MediatorLiveData<Resource2<ResultType>> result = new MediatorLiveData<>();


    @MainThread
    public NetworkBoundResource() {
        result.setValue(Resource2.loading());
        final LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, data -> {
            result.removeSource(dbSource);
            if (shouldLoadFromDb(data)) {
                loadFromDbAndRefresh(dbSource);
            } else {
                result.addSource(dbSource, newData -> result.setValue(Resource2.success(newData)));
            }
        });
    }

    @MainThread
    private void fetchFromNetwork(@NonNull final Resource2<RequestType> response) {
        Observable.create((ObservableOnSubscribe<Resource2<RequestType>>) emitter -> {
            saveCallResult(response.data);
            emitter.onNext(response);
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Resource2<RequestType> ok) -> {
                    result.addSource(loadFromDb(), newData -> result.setValue(Resource2.success(newData)));
                }, (Throwable er) -> {
                    result.addSource(loadFromDb(), n -> result.setValue(Resource2.error(er, n)));
                });
    }

    private void loadFromDbAndRefresh(final LiveData<ResultType> dbSource) {
        result.addSource(dbSource, newData -> result.setValue(Resource2.loadingWith(newData)));
        final LiveData<Resource2<RequestType>> apiResponse = createCall();
        result.addSource(apiResponse, response -> {
            if (response.isSuccess() || response.isError()) {
                if (shouldFetch(response)) {
                    // should re-fetch
                    result.removeSource(dbSource);
                    fetchFromNetwork(response);
                } else {
                    // do not re-fetch
                    onFetchComplete();
                    result.removeSource(dbSource);
                    result.addSource(dbSource, newData ->
                            result.setValue(Resource2.errorWithCode(response.code, response.error, newData)));
                }
            }
        });
    }

    // Called to save the result of the API response into the database
    @WorkerThread
    public abstract void saveCallResult(@NonNull RequestType item);

    // Called with the API response to decide whether to save it and reload
    // the data from the local source.
    @MainThread
    public abstract boolean shouldFetch(@NonNull Resource2<RequestType> response);

    @MainThread
    public void onFetchComplete() {
    }

    @MainThread
    public boolean shouldLoadFromDb(@Nullable ResultType data) {
        return true;
    }

    // Called to get the cached data from the database
    @NonNull
    @MainThread
    public abstract LiveData<ResultType> loadFromDb();

    // Called to create the API call.
    @NonNull
    @MainThread
    public abstract LiveData<Resource2<RequestType>> createCall();

    // Returns a LiveData object that represents the resource that's implemented
    // in the base class.
    public final LiveData<Resource2<ResultType>> asLiveData() {
        return result;
    }
}
