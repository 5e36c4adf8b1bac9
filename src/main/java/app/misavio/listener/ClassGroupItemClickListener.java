/*
 * Handles taps on the swipe-menu buttons of the class group list. It looks up the group at the
 * tapped row in the activity's adapter. Menu button 0 edits that group and button 1 deletes it,
 * after closing the open menu.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.model.ClassManageGroup;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public class ClassGroupItemClickListener implements OnItemMenuClickListener {
    private final ClassGroupListActivity activity;

    public ClassGroupItemClickListener(ClassGroupListActivity activity) {
        this.activity = activity;
    }

    /**
     * Item's click.
     *
     * @param swipeMenuBridge the menu bridge for item menu.
     * @param position        the item position.
     */
    @Override
    public void onItemClick(SwipeMenuBridge swipeMenuBridge, int position) {
        // Repeated taps that CommonUtils counts as too fast are dropped before any lookup, so
        // double taps cannot start two edits or deletes.
        if (CommonUtils.isFastClick()) {
            return;
        }
        ClassManageGroup manageGroup = ClassGroupListActivity.getAdapter(activity).getItem(position);
        // The bridge position is the index of the menu button, not of the row. Any index other
        // than 0 or 1 is ignored and leaves the menu open.
        int menuPosition = swipeMenuBridge.getPosition();
        if (menuPosition == 0) {
            // The menu is closed before the edit or delete starts in both branches, so the swiped
            // row is back in place when the activity acts.
            swipeMenuBridge.closeMenu();
            ClassGroupListActivity.editGroup(activity, manageGroup);
        }
        else if (menuPosition == 1) {
            swipeMenuBridge.closeMenu();
            ClassGroupListActivity.deleteGroup(activity, manageGroup);
        }
    }

}
