/*
 * Forwards each book-file check result to the output MediatorLiveData as it arrives, null
 * included.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubViewModel;

/**
 * Passes the result of checking the book file on to the screen.
 */
public class ReadyObserver implements Observer<Resource2<Boolean>> {
    public final EpubViewModel viewModel;
    public final MediatorLiveData output;

    public ReadyObserver(EpubViewModel viewModel, MediatorLiveData output) {
        this.viewModel = viewModel;
        this.output = output;
    }

    @Override
    public void onChanged(@Nullable Resource2<Boolean> value) {
        // The Resource2 itself is passed on, not its Boolean.
        output.setValue(value);
    }
}
