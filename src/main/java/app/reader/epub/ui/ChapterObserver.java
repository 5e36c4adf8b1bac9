/*
 * Clears the pending chapter, keyed by the slice's start index, for any finished value that
 * carries a slice. An error that carries its slice, as the layout task returns, clears it too.
 * Loading states and errors without data leave the chapter pending, and every value is then
 * forwarded.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.epub.EpubViewModel;

/**
 * Passes a laid-out chapter on; once it is done the chapter is no longer pending.
 */
public class ChapterObserver implements Observer<Resource2<PageSlice>> {
    public final EpubViewModel viewModel;
    public final MediatorLiveData output;

    public ChapterObserver(EpubViewModel viewModel, MediatorLiveData output) {
        this.viewModel = viewModel;
        this.output = output;
    }

    @Override
    public void onChanged(@Nullable Resource2<PageSlice> value) {
        if (value != null && !value.isLoading() && value.getData() != null) {
            viewModel.removePendingChapter(value.getData().getStartIndex());
        }
        output.setValue(value);
    }
}
