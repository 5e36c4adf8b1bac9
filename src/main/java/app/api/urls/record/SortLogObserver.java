/*
 * Refreshes the sort screen's list whenever the observed record list changes.
 */
package app.api.urls.record;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.ui.CommonRecordSortActivity;

import java.util.List;

public class SortLogObserver implements Observer<List<ResourceLog>> {

    public final CommonRecordSortActivity activity;

    public SortLogObserver(CommonRecordSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<ResourceLog> resourceLogs) {
        // The delivered list is not read, even when null; the adapter redraws from its own logs
        // list.
        CommonRecordSortActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
