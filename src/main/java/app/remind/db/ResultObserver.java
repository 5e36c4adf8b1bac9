/*
 * Feeds an AsyncLoader2's RxJava result back into the loader. Each emitted resource goes to
 * postResult, an error becomes Resource2.error with null data before onFinished runs, and
 * completion calls onFinished.
 */
package app.remind.db;

import app.net.resource.Resource2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResultObserver implements Observer<Resource2> {

  public final AsyncLoader2 loader;

  public ResultObserver(AsyncLoader2 loader) {
    this.loader = loader;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }


  @Override
  public void onNext(Resource2 resource) {
    loader.postResult(resource);
  }

  @Override
  public void onError(Throwable e) {
    Resource2 resource = Resource2.error(e, null);
    loader.postResult(resource);
    loader.onFinished();
  }

  @Override
  public void onComplete() {
    loader.onFinished();
  }
}
