/*
 * Confirm action for a delete-course dialog: it closes the dialog first, then asks the activity to
 * delete the course item captured at creation, whichever button it is attached to.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class DeleteCourseConfirmListener implements DialogInterface.OnClickListener {
    public final TeacherCourseMangeActivity activity;
    public final CourseManageItem item;

    public DeleteCourseConfirmListener(TeacherCourseMangeActivity activity, CourseManageItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TeacherCourseMangeActivity.deleteCourse(activity, item);
    }
}
