/*
 * On a finished value that carries a page, removes the page's place, built from its slice's start
 * index and its offset, from the view model's loading places. Loading states and values without
 * data keep it. Every value is then forwarded to output.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import com.elnoren.reader.epub.EpubPage;
import com.elnoren.reader.epub.EpubViewModel;

/**
 * Passes a drawn page on; once it is done its place is no longer pending.
 */
public class PageObserver implements Observer<Resource2<EpubPage>> {
    public final EpubViewModel viewModel;
    public final MediatorLiveData output;

    public PageObserver(EpubViewModel viewModel, MediatorLiveData output) {
        this.viewModel = viewModel;
        this.output = output;
    }

    @Override
    public void onChanged(@Nullable Resource2<EpubPage> value) {
        if (value != null && !value.isLoading() && value.getData() != null) {
            EpubPage page = value.getData();
            // The page must have a slice set, as the layout task does for each page, or getSlice
            // gives null here.
            viewModel.removeLoadingLocation(new PagePosition(page.getSlice().getStartIndex(), page.getOffset()));
        }
        output.setValue(value);
    }
}
