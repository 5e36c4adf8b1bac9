/*
 * Builds the swipe menu for each row of the course teacher list. Rows that fail the check below
 * get an empty menu. Qualifying rows get two buttons in the second menu argument, setting first
 * and delete second. That order matches the indexes CourseManageMenuListener reads: 0 for setting,
 * anything else for delete.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.CourseManageAdapter;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class CourseTeacherMenuCreator implements SwipeMenuCreator {
    public final CourseTeacherListActivity activity;

    public CourseTeacherMenuCreator(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeMenu, SwipeMenu swipeMenu2, int position) {
        // Teacher rows only get the menu when there is no course or the course allows editing
        if (CourseTeacherListActivity.getAdapter(this.activity).getItemViewType(position) == CourseManageAdapter.ItemType.ITEM_TYPE_COURSE_TEACHER.ordinal() && (CourseTeacherListActivity.getAuthority(this.activity) == null || CourseTeacherListActivity.getAuthority(this.activity).getCourseset() == 1)) {
            swipeMenu2.addMenuItem(CourseTeacherListActivity.createMenuItem(this.activity, this.activity.getString(R.string.common_setting), this.activity.getResources().getColor(R.color.common_stick)));
            swipeMenu2.addMenuItem(CourseTeacherListActivity.createMenuItem(this.activity, this.activity.getString(R.string.delete_resource), this.activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
        }
    }
}
