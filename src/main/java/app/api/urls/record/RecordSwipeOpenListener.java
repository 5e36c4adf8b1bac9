/*
 * Handles taps on a row's swipe-menu item. After dropping rapid repeat taps, it fetches the record
 * at that position. A record whose top sign is 1 goes to the activity's top-record handler, and
 * any other record goes to the regular record handler, with the menu bridge passed along.
 */
package app.api.urls.record;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public final class RecordSwipeOpenListener implements OnItemMenuClickListener {

    public final RecentRecordActivity activity;

    public RecordSwipeOpenListener(RecentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menu, int position) {
        if (CommonUtils.isFastClick()) return;
        ResourceLog log = RecentRecordActivity.getAdapter(activity).getItem(position);
        // Any topSign other than 1, including 0, goes to handleRecordMenuClick.
        if (log.getTopSign() == 1) {
            RecentRecordActivity.handleTopRecordMenuClick(activity, menu, log);
        } else {
            RecentRecordActivity.handleRecordMenuClick(activity, menu, log);
        }
    }

}
