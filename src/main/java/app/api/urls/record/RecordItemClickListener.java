/*
 * Row tap handler for the record list. It drops rapid repeat taps, looks up the record at the
 * tapped adapter position, skips divider rows and asks the activity's view model to open the
 * record.
 */
package app.api.urls.record;

import android.view.View;

import com.yanzhenjie.recyclerview.OnItemClickListener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public final class RecordItemClickListener implements OnItemClickListener {

    public final RecentRecordActivity activity;

    public RecordItemClickListener(RecentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        if (CommonUtils.isFastClick()) return;
        ResourceLog log = RecentRecordActivity.getAdapter(activity).getItem(adapterPosition);
        // Divider entries are items in the same list, so they are filtered out before anything is
        // opened.
        if (RecentRecordActivity.getAdapter(activity).isDivider(log)) return;
        RecentRecordActivity.getViewModel(activity).openRecord(activity, log);
    }

}
