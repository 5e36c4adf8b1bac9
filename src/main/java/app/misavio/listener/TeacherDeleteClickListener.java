/*
 * Confirm handler for removing a teacher. It dismisses the dialog first, then asks the course
 * teacher list activity to remove the captured item. The button index is ignored, so any button
 * carrying this listener triggers the removal.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.CourseManageItem;
import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

public class TeacherDeleteClickListener implements DialogInterface.OnClickListener {
    public final CourseTeacherListActivity activity;
    public final CourseManageItem item;

    public TeacherDeleteClickListener(CourseTeacherListActivity activity, CourseManageItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        CourseTeacherListActivity.removeTeacher(activity,item);
    }
}
