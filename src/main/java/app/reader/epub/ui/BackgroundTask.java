/*
 * Each instance owns one MutableLiveData. execute first calls publishResult on the caller's
 * thread. It then starts a new thread, named after the class, that runs process, posts the value
 * and calls release. postValue keeps only the latest value until the main thread runs, so an
 * intermediate postResult may be replaced by the final value. Calling execute twice starts a
 * second thread on the same LiveData.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

/**
 * One job of the epub reader run off the main thread: process turns the argument into a result,
 * which is posted to the LiveData that execute returns; release runs once it is done.
 */
public abstract class BackgroundTask<P, R> {

    private final MutableLiveData<Resource2<R>> result = new MutableLiveData<>();

    public abstract Resource2<R> process(P param);

    /** Called after the result is posted; a task registered with its owner leaves it here. */
    public void release() {
    }

    /** Posts an intermediate result, such as a page still loading, before process returns. */
    public void postResult(Resource2<R> value) {
        result.postValue(value);
    }

    /** Runs on the caller's thread before the work starts, such as to post a loading state. */
    public void publishResult(P param) {
    }

    public LiveData<Resource2<R>> execute(final P param) {
        publishResult(param);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Resource2<R> value;
                try {
                    value = process(param);
                } catch (Throwable throwable) {
                    value = Resource2.error(throwable.getMessage(), null);
                }
                result.postValue(value);
                release();
            }
        }, getClass().getSimpleName()).start();
        return result;
    }
}
