/*
 * Builds the swipe menu for rows of the class group list. Rows whose adapter view type is 0 get
 * two right-side actions, rename and dismiss, each built by the activity with its own colour;
 * other rows get no menu.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;
import com.fanzhou.R;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class GroupItemMenuCreator implements SwipeMenuCreator {
    public final ClassGroupListActivity activity;

    public GroupItemMenuCreator(ClassGroupListActivity classGroupListActivity) {
        this.activity = classGroupListActivity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        if (ClassGroupListActivity.getAdapter(this.activity).getItemViewType(viewType) == 0) {
            // Rename is added first, so it sits ahead of dismiss in the right menu.
            rightMenu.addMenuItem(ClassGroupListActivity.buildMenuItem(this.activity, this.activity.getString(R.string.common_rename), this.activity.getResources().getColor(com.elnoren.mobile.R.color.common_stick)));
            rightMenu.addMenuItem(ClassGroupListActivity.buildMenuItem(this.activity, this.activity.getString(com.elnoren.mobile.R.string.grouplist_Dismiss), this.activity.getResources().getColor(R.color.common_delete)));
        }
    }
}
