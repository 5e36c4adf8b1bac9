/*
 * Runs a subclass's loadInBackground off the main thread and publishes each state as a Resource2
 * in liveData. execute stores params, posts a loading resource, then subscribes a ResultObserver.
 * LoadOnSubscribe reads params at that moment on the computation scheduler, and the result comes
 * back on the main thread to postResult.
 */
package app.remind.db;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import app.net.resource.Resource2;
import app.reader.marks.ListUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class AsyncLoader2<Params, Result> {

  public Params params;

  /**
   * MediatorLiveData可以观察其他LiveData对象并且监听它们的onChanged事件
   */
  public final MediatorLiveData<Resource2<Result>> liveData = new MediatorLiveData<>();

  public AsyncLoader2() {
    // The Observable is cold, so every execute subscribes anew and runs the load again.
    observable = Observable.create(new LoadOnSubscribe(this))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread());
  }

  @WorkerThread
  @NonNull
  public abstract Resource2<Result> loadInBackground(Params params);

  public void startLoading(Params params) {
    Resource2 loading = Resource2.loadingWith(null);
    postResult(loading);
  }

  @MainThread
  public void postResult(Resource2<Result> resource) {
    // The setValue call is skipped when ListUtils.isSame matches the current value. setValue needs
    // the main thread, so execute must be called there, because it posts the loading state at
    // once.
    if (!ListUtils.isSame(liveData.getValue(), resource)) {
      liveData.setValue(resource);
    }
  }

  public void onFinished() {

  }

  public final LiveData<Resource2<Result>> execute(Params params) {
    this.params = params;
    startLoading(params);
    observable.subscribe(new ResultObserver(this));
    return liveData;
  }

  public static Object getParams(AsyncLoader2 loader) {
    return loader.params;
  }

  public Observable observable;

}
