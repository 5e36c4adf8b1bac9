/*
 * Relays every Resource2 of an Object array that it observes into a MediatorLiveData, so the
 * mediator's own observers receive the same resource.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubViewModel;

public class ArrayForwardObserver implements Observer<Resource2<Object[]>> {

    public final MediatorLiveData output;
    public final EpubViewModel viewModel;

    public ArrayForwardObserver(EpubViewModel viewModel, MediatorLiveData output) {
        this.viewModel = viewModel;
        this.output = output;
    }

    @Override
    public void onChanged(@Nullable Resource2<Object[]> resource) {
        // postValue hands the value to the main thread, so this may run off it; if several values
        // are posted before that runs, only the last reaches observers, and a null resource is
        // passed on unchanged.
        output.postValue(resource);
    }
}
