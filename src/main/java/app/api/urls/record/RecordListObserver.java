/*
 * LiveData observer that pushes each new record list straight into the activity's adapter through
 * setRecords.
 */
package app.api.urls.record;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

import java.util.List;

public final class RecordListObserver implements Observer<List<ResourceLog>> {

    public final RecentRecordActivity activity;

    public RecordListObserver(RecentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<ResourceLog> logs) {
        // A null list, which the annotation allows, is passed through as is. How it is handled is
        // left to setRecords.
        RecentRecordActivity.getAdapter(activity).setRecords(logs);
    }

}
