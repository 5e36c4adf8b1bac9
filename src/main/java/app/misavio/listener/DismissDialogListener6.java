/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class DismissDialogListener6 implements DialogInterface.OnClickListener {

    private final TeacherCourseMangeActivity activity;

    public DismissDialogListener6(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
