/*
 * Forwards each reading record the observed LiveData emits to the output MediatorLiveData,
 * unchanged and null included.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import com.elnoren.reader.db.ReadingRecord;
import com.elnoren.reader.epub.EpubViewModel;

/**
 * Passes the stored reading record (null when there is none) on to the screen.
 */
public class ReadingRecordObserver implements Observer<ReadingRecord> {
    public final EpubViewModel viewModel;
    public final MediatorLiveData output;

    public ReadingRecordObserver(EpubViewModel viewModel, MediatorLiveData output) {
        this.viewModel = viewModel;
        this.output = output;
    }

    @Override
    public void onChanged(@Nullable ReadingRecord value) {
        // setValue must run on the main thread. LiveData calls observers there, so forwarding from
        // onChanged meets that rule.
        output.setValue(value);
    }
}
