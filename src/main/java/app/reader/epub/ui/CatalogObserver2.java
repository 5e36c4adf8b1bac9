/*
 * Forwards every result of the catalog lookup unchanged to output, including nulls, loading states
 * and errors. setValue means this runs on the main thread.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubViewModel;

/**
 * Passes the place a catalog entry leads to on to the screen.
 */
public class CatalogObserver2 implements Observer<Resource2<Object[]>> {
    public final EpubViewModel viewModel;
    public final MediatorLiveData output;

    public CatalogObserver2(EpubViewModel viewModel, MediatorLiveData output) {
        this.viewModel = viewModel;
        this.output = output;
    }

    @Override
    public void onChanged(@Nullable Resource2<Object[]> value) {
        output.setValue(value);
    }
}
