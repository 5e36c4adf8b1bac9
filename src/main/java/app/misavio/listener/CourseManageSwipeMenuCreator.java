/*
 * Builds the right-side swipe menu for rows of the activity's course list. Only rows of the
 * teacher-course item type get items: a setting entry followed by a delete entry. Even those rows
 * get no items when the activity's authority object exists and its courseset value is not 1. All
 * other row types get an empty menu.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.CourseManageAdapter;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

/**
 * 课程管理侧滑菜单创建器
 * 功能：为课程列表创建侧滑菜单，支持设置和删除操作
 */
public class CourseManageSwipeMenuCreator implements com.yanzhenjie.recyclerview.SwipeMenuCreator {
    public final TeacherCourseMangeActivity activity;

    @Override
    public void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu leftMenu, com.yanzhenjie.recyclerview.SwipeMenu rightMenu, int viewType) {
        int itemType = TeacherCourseMangeActivity.getCourseAdapter(activity).getItemViewType(viewType);
        if (itemType == CourseManageAdapter.ItemType.ITEM_TYPE_COURSE_TEACHER.ordinal()) {
            // A null authority does not block the menu; only a loaded authority whose courseset
            // differs from 1 leaves the row with no swipe items.
            if (TeacherCourseMangeActivity.getAuthority(activity) != null &&
                    TeacherCourseMangeActivity.getAuthority(activity).getCourseset() != 1) {
                return;
            }

            // Insertion order fixes the positions: setting is item 0 and delete is item 1, with
            // colors read from the activity's resources.
            rightMenu.addMenuItem(TeacherCourseMangeActivity.createMenuItem(activity, activity.getString(R.string.common_setting),
                    activity.getResources().getColor(R.color.common_stick)));

            rightMenu.addMenuItem(TeacherCourseMangeActivity.createMenuItem(activity, activity.getString(R.string.delete_resource),
                    activity.getResources().getColor(com.fanzhou.R.color.common_delete)));
        }
    }

    /**
     * 创建课程管理侧滑菜单创建器
     *
     * @param activity 持有此创建器的 Activity 实例
     */
    public CourseManageSwipeMenuCreator(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }
}
