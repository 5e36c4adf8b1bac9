/*
 * Builds the right-hand swipe menu for each row of the record list. Rows whose adapter view type
 * is 1 get none. Every other row gets a single delete item labelled with the delete-record string
 * and coloured with the common delete colour.
 */
package app.api.urls.record;

import com.elnoren.mobile.R;
import com.elnoren.mobile.study.record.ui.RecentRecordActivity;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public final class RecordSwipeMenuCreator implements SwipeMenuCreator {

    public final RecentRecordActivity activity;

    public RecordSwipeMenuCreator(RecentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Items of view type 1 get no swipe menu.
        if (RecentRecordActivity.getAdapter(activity).getItemViewType(viewType) == 1) return;
        RecentRecordActivity.getAdapter(activity).getItem(viewType);
        // Only rightMenu is filled; leftMenu is left empty.
        rightMenu.addMenuItem(RecentRecordActivity.createMenuItem(activity, activity.getString(R.string.public_delete_record),
                activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
    }

}
