/*
 * Turns a bottom options window choice on the course management screen into a
 * TeacherCourseMangeActivity call by comparing the chosen text with four localized strings,
 * calling cloneCourseSelf, cloneCourseOther or publishTask with one of two modes.
 */
package app.misavio.listener;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class TeacherCourseMenuListener implements BottomOptionsWindow.OnOptionSelectListener {
    public final TeacherCourseMangeActivity activity;

    public TeacherCourseMenuListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String selectedOption) {
        if (StringUtils3.isEqual(selectedOption, this.activity.getString(R.string.course_clone_self))) {
            TeacherCourseMangeActivity.cloneCourseSelf(this.activity);
        } else if (StringUtils3.isEqual(selectedOption, this.activity.getString(R.string.course_clone_other))) {
            TeacherCourseMangeActivity.cloneCourseOther(this.activity);
        } else if (StringUtils3.isEqual(selectedOption, this.activity.getString(R.string.course_task_publish_to_student))) {
            // publishTask receives 1 here and 2 below, the same values that TeachClassListFragment
            // names MODE_PUBLISH and MODE_QR_CODE.
            TeacherCourseMangeActivity.publishTask(this.activity, 1);
        } else if (StringUtils3.isEqual(selectedOption, this.activity.getString(R.string.course_task_publish_qr_code))) {
            TeacherCourseMangeActivity.publishTask(this.activity, 2);
        }
    }

    /**
     * Cancelling, like text that matches none of the four strings, leaves the activity unchanged.
     */
    @Override
    public void onCancel() {
    }
}
