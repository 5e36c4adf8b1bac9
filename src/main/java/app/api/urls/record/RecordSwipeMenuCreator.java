package app.api.urls.record;

import com.elnoren.mobile.R;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

import b.P.a.o_2;
import b.P.a.q;

public final class RecordSwipeMenuCreator implements q {

    public final RecentRecordActivity activity;

    public RecordSwipeMenuCreator(RecentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(o_2 leftMenu, o_2 rightMenu, int viewType) {
        // Items of view type 1 get no swipe menu.
        if (RecentRecordActivity.getAdapter(activity).getItemViewType(viewType) == 1) return;
        RecentRecordActivity.getAdapter(activity).getItem(viewType);
        rightMenu.a(RecentRecordActivity.createMenuItem(activity, activity.getString(R.string.public_delete_record),
                activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
    }

}
