/*
 * Handles taps on swipe-menu buttons in the course teacher list. The first button opens the row's
 * settings, and any other button deletes the row; the menu is closed after either.
 * CourseTeacherMenuCreator adds the setting button before the delete button, which is why index 0
 * means setting.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public class CourseManageMenuListener implements OnItemMenuClickListener {
    public final CourseTeacherListActivity activity;

    public CourseManageMenuListener(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge swipeMenuBridge, int position) {
        // Rapid repeat taps are dropped before any item is looked up.
        if (CommonUtils.isFastClick()) {
            return;
        }
        int menuIndex = swipeMenuBridge.getPosition();
        CourseManageItem item = CourseTeacherListActivity.getAdapter(this.activity).getItem(position);
        if (menuIndex == 0) {
            CourseTeacherListActivity.openSetting(this.activity, item);
            swipeMenuBridge.closeMenu();
        } else {
            CourseTeacherListActivity.deleteItem(this.activity, item);
            swipeMenuBridge.closeMenu();
        }
    }
}
