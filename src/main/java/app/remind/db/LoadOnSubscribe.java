/*
 * Bridges AsyncLoader2 into RxJava. On subscription it runs the loader's loadInBackground with its
 * current params, emits that single resource and completes; anything thrown reaches the
 * subscriber's onError.
 */
package app.remind.db;

import app.net.resource.Resource2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class LoadOnSubscribe implements ObservableOnSubscribe {

  public final AsyncLoader2 loader;

  public LoadOnSubscribe(AsyncLoader2 loader) {
    this.loader = loader;
  }

  @Override
  public void subscribe(ObservableEmitter e) throws Exception {
    AsyncLoader2 loader = this.loader;
    Resource2 resource = loader.loadInBackground(AsyncLoader2.getParams(loader));
    e.onNext(resource);
    e.onComplete();
  }

}
