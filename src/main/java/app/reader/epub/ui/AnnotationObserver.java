/*
 * Forwards each result unchanged to output, including nulls, loading states and error states. It
 * uses setValue, so it must run on the main thread, which is where LiveData delivers to observers.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubViewModel;

/**
 * Passes the result of opening the document (its chapters and the place to start at) on to the screen.
 */
public class AnnotationObserver implements Observer<Resource2<Object[]>> {
    public final EpubViewModel viewModel;
    public final MediatorLiveData output;

    public AnnotationObserver(EpubViewModel viewModel, MediatorLiveData output) {
        this.viewModel = viewModel;
        this.output = output;
    }

    @Override
    public void onChanged(@Nullable Resource2<Object[]> value) {
        output.setValue(value);
    }
}
