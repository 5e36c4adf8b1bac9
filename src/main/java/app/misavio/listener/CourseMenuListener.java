/*
 * Maps an option-menu button label to an action on TeacherCourseMangeActivity by comparing it with
 * localized string resources. The actions are clone to self, clone to another, and publish the
 * task in mode 1 for the publish-to-student label or mode 2 for the QR-code label.
 */
package app.misavio.listener;

import app.common.util.StringUtils3;
import app.widget.OptionMenu;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class CourseMenuListener implements OptionMenu.OnOptionClickListener {
    public final TeacherCourseMangeActivity activity;

    public CourseMenuListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick(String btnName) {
        // Matching is on the displayed text, so a label must equal its resource string exactly; an
        // unmatched label does nothing.
        if (StringUtils3.isEqual(btnName, activity.getString(R.string.course_clone_self))) {
            TeacherCourseMangeActivity.cloneSelf(activity);
        } else if (StringUtils3.isEqual(btnName, activity.getString(R.string.course_clone_other))) {
            TeacherCourseMangeActivity.cloneOther(activity);
        } else if (StringUtils3.isEqual(btnName, activity.getString(R.string.course_task_publish_to_student))) {
            TeacherCourseMangeActivity.publishTask(activity, 1);
        } else if (StringUtils3.isEqual(btnName, activity.getString(R.string.course_task_publish_qr_code))) {
            TeacherCourseMangeActivity.publishTask(activity, 2);
        }
    }
}
