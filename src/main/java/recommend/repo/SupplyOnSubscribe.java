/*
 * Emits a supplier's result once as the source Observable for RemoteLoader.load; an exception
 * thrown by run is caught by Observable.create and delivered as onError.
 */
package recommend.repo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class SupplyOnSubscribe implements ObservableOnSubscribe {
    public final RemoteLoader repository;
    public final ResourceLoader.Supplier supplier;

    public SupplyOnSubscribe(RemoteLoader repository, ResourceLoader.Supplier supplier) {
        this.repository = repository;
        this.supplier = supplier;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws Exception {
        emitter.onNext(supplier.run());
    }

}
