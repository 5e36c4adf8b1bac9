package app.dalnetia.listener;

import b.P.a.o_2;
import b.P.a.q;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

/**
 * Builds the swipe menu for share person rows.
 */
public class SharePersonSwipeMenuCreator implements q {

    public final CloudSharePersonListActivity activity;

    public SharePersonSwipeMenuCreator(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(o_2 leftMenu, o_2 rightMenu, int position) {
        int viewType = CloudSharePersonListActivity.getAdapter(activity).getItemViewType(position);
        // Only rows of view type 0 get a delete action; others get no swipe menu item.
        if (viewType == 0) {
            rightMenu.a(CloudSharePersonListActivity.createDeleteItem(activity, activity.getString(R.string.common_delete), activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
        }
    }
}
