/*
 * Implements the raw Observer with empty onSubscribe, onNext and onComplete, so nothing is
 * disposed of or kept. Only onError acts, turning the Throwable into a stack-trace string for the
 * log.
 */
package recommend.repo;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Ends a fire-and-forget load of RemoteLoader: the supplier's work is the point, its value is
 * dropped; a failure is logged.
 */
public class LoadObserver implements Observer {
    public static final String TAG = "RemoteLoader";

    public final RemoteLoader repository;

    public LoadObserver(RemoteLoader repository) {
        this.repository = repository;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
        // Log.getStackTraceString includes the causes, so the whole chain reaches the log, not
        // only the message.
        Log.e(TAG, Log.getStackTraceString(e));
    }

    @Override
    public void onComplete() {
    }
}
