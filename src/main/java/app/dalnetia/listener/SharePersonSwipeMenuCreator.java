/*
 * Builds the swipe menu for each row of the share-person list, adding a single delete item on the
 * right, labelled with common_delete and colored with common_delete, only for rows whose view type
 * is 0.
 */
package app.dalnetia.listener;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.CloudSharePersonListActivity;

public class SharePersonSwipeMenuCreator implements SwipeMenuCreator {

    public final CloudSharePersonListActivity activity;

    public SharePersonSwipeMenuCreator(CloudSharePersonListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        int viewType = CloudSharePersonListActivity.getAdapter(activity).getItemViewType(position);
        // Rows of any other view type get empty menus, so they offer no swipe delete.
        if (viewType == 0) {
            rightMenu.addMenuItem(CloudSharePersonListActivity.createDeleteItem(activity, activity.getString(R.string.common_delete), activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
        }
    }
}
