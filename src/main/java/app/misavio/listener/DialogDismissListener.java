/*
 * Dialog button handler that dismisses the dialog and then calls
 * TeacherCourseMangeActivity.onConfirmed. Every button is treated alike, because which is ignored.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.TeacherCourseMangeActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final TeacherCourseMangeActivity activity;

    public DialogDismissListener(TeacherCourseMangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        TeacherCourseMangeActivity.onConfirmed(activity);
    }
}
