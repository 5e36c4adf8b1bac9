/*
 * Item listener for the teacher list. Only item clicks have an effect: the clicked teacher is
 * selected through the activity, and edit mode and checked changes are ignored.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.CourseManageAdapter;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

public class TeacherSelectListener implements CourseManageAdapter.ItemListener {
    public final CourseTeacherListActivity activity;

    public TeacherSelectListener(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditModeChange(boolean changed) {
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // The teacher list has no switch rows.
    }

    @Override
    public void onItemClick(CourseManageItem courseManageItem) {
        // The clicked item is passed on as it is, and the activity decides what selecting it does.
        CourseTeacherListActivity.selectTeacher(activity, courseManageItem);
    }
}
