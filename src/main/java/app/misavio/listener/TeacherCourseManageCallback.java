/*
 * Adapter listener for the course manage activity that forwards each callback, with the held
 * activity, to a static method on TeacherCourseMangeActivity. Edit-mode changes, the checked state
 * of the serial-number option and item clicks each go to their own method, so it keeps no state of
 * its own.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.CourseManageAdapter;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class TeacherCourseManageCallback implements CourseManageAdapter.ItemListener
{
    public final TeacherCourseMangeActivity activity;

    public TeacherCourseManageCallback(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditModeChange(boolean isEditMode) {
        TeacherCourseMangeActivity.setEditMode(activity, isEditMode);
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        TeacherCourseMangeActivity.setSerialNumber(activity, checked);
    }

    @Override
    public void onItemClick(CourseManageItem item) {
        TeacherCourseMangeActivity.handleItemClick(activity, item);
    }
}
