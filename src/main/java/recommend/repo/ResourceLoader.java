/*
 * Contract for running a supplier either fire-and-forget or with its result published through
 * LiveData.
 */
package recommend.repo;

import android.arch.lifecycle.LiveData;

public abstract class ResourceLoader<T> {

    public interface Supplier<T> {
        T run();
    }

    public abstract LiveData<Resource2<T>> asLiveData(Supplier<T> supplier);
    public abstract void load(Supplier<T> supplier);
}
