/*
 * Wraps a supplier as the source of a one-value RxJava Observable; RemoteLoader.asLiveData
 * subscribes it on an IO thread and routes the result to ResourceObserver.
 */
package recommend.repo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class LiveDataSupplyOnSubscribe implements ObservableOnSubscribe {
    public final RemoteLoader repository;
    public final ResourceLoader.Supplier supplier;

    public LiveDataSupplyOnSubscribe(RemoteLoader repository, ResourceLoader.Supplier supplier) {
        this.repository = repository;
        this.supplier = supplier;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        // RxJava 2 turns a null supplier result into an onError, so it ends as an error Resource2
        // rather than success(null).
        emitter.onNext(supplier.run());
    }

}
