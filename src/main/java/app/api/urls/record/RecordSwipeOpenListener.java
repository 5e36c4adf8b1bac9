package app.api.urls.record;

import b.P.a.m_2;
import b.P.a.p;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

public final class RecordSwipeOpenListener implements m_2 {

    public final RecentRecordActivity activity;

    public RecordSwipeOpenListener(RecentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(p menu, int position) {
        if (CommonUtils.isFastClick()) return;
        ResourceLog log = RecentRecordActivity.getAdapter(activity).getItem(position);
        if (log.getTopSign() == 1) {
            RecentRecordActivity.handleTopRecordMenuClick(activity, menu, log);
        } else {
            RecentRecordActivity.handleRecordMenuClick(activity, menu, log);
        }
    }

}
