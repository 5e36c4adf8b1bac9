/*
 * Relays every Resource2 of an EpubDocumentModel that it observes into a MediatorLiveData, so the
 * mediator's observers receive the same document resource.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubViewModel;

public class DocumentForwardObserver implements Observer<Resource2<EpubDocumentModel>> {
    public final MediatorLiveData output;
    public final EpubViewModel viewModel;

    public DocumentForwardObserver(EpubViewModel viewModel, MediatorLiveData output) {
        this.viewModel = viewModel;
        this.output = output;
    }

    @Override
    public void onChanged(@Nullable Resource2<EpubDocumentModel> resource) {
        // postValue delivers on the main thread, so this may be called off it; values posted close
        // together can collapse to the last one, and null is forwarded as is.
        output.postValue(resource);
    }
}
