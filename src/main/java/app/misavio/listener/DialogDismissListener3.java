/*
 * Dialog button handler for the course teacher list whose only action is to dismiss the dialog,
 * for any button. The activity reference is never consulted.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.CourseTeacherListActivity;

public class DialogDismissListener3 implements DialogInterface.OnClickListener{
    public final CourseTeacherListActivity activity;

    public DialogDismissListener3(CourseTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
