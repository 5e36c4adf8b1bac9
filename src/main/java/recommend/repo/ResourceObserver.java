/*
 * Feeds RxJava events into a MutableLiveData, wrapping each emitted value as a success Resource2
 * and any error as an error Resource2 with the throwable's message.
 */
package recommend.repo;

import android.arch.lifecycle.MutableLiveData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResourceObserver implements Observer {
    public final RemoteLoader repository;
    public final MutableLiveData liveData;

    public ResourceObserver(RemoteLoader repository, MutableLiveData liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        // LiveData.setValue must be called on the main thread, which RemoteLoader's
        // observeOn(mainThread) ensures.
        liveData.setValue(Resource2.success(o));
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // getMessage can be null, so the stored error Resource2 may carry no message.
        liveData.setValue(Resource2.error(e.getMessage(), null));
    }
}
