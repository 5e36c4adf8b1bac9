/*
 * Takes the reading record from the first emission, including null. It removes itself from the
 * live data and passes the record to the activity's loaded step.
 */
package app.reader.epub.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.db.ReadingRecord;
import com.elnoren.reader.epub.EpubActivity;

public class ReadingRecordObserver2 implements Observer<ReadingRecord> {
    public final EpubActivity activity;
    public final MediatorLiveData liveData;
    public ReadingRecordObserver2(EpubActivity activity, MediatorLiveData liveData) {
        this.activity = activity;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(@Nullable ReadingRecord record) {
        // Removal comes before the hand-off, so later emissions are ignored.
        liveData.removeObserver(this);
        EpubActivity.onReadingRecordLoaded(activity,record);
    }
}
