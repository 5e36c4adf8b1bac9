/*
 * Adapter option-click listener that forwards each record and its flag unchanged to the activity's
 * option handler. The adapter's buttons and the dialog confirm therefore reach the same handler.
 */
package app.api.urls.record;

import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public final class RecordItemActionForwarder implements RecentRecordAdapter.RecordClickListener {

    public final RecentRecordActivity activity;

    public RecordItemActionForwarder(RecentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick(ResourceLog log, int flag) {
        RecentRecordActivity.handleRecordOption(activity, log, flag);
    }

}
