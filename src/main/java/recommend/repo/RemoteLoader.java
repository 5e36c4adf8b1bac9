/*
 * Runs a supplier on an RxJava IO thread and delivers its result on the Android main thread,
 * either to a fire-and-forget observer or into a LiveData returned to the caller.
 */
package recommend.repo;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RemoteLoader<T> extends ResourceLoader<T> {


    @Override
    public void load(Supplier<T> supplier) {
        // subscribeOn puts the supplier's work on an IO worker; observeOn moves delivery back to
        // the main thread for the observer.
        Observable.create(new SupplyOnSubscribe(this, supplier))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadObserver(this));
    }

    @Override
    public LiveData<Resource2<T>> asLiveData(Supplier<T> supplier) {
        MutableLiveData<Resource2<T>> liveData = new MutableLiveData<>();
        Observable.create(new LiveDataSupplyOnSubscribe(this, supplier))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceObserver(this, liveData));
        // Returned empty at once; ResourceObserver sets a success or error Resource2 on it once
        // the supplier finishes.
        return liveData;
    }


}
