/*
 * Button handler for course manage dialogs whose only effect is to dismiss the clicked dialog,
 * whichever button was pressed.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class DismissCourseManageDialogListener implements DialogInterface.OnClickListener {
    public final TeacherCourseMangeActivity activity;

    public DismissCourseManageDialogListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
