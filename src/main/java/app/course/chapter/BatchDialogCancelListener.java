/*
 * Dialog button handler for the batch edit screen: whichever button it is attached to, and
 * whatever the which value, the click simply dismisses the dialog.
 */
package app.course.chapter;

import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity;

public class BatchDialogCancelListener implements DialogInterface.OnClickListener {
    public final TeacherBatchEditDataActivity activity;

    public BatchDialogCancelListener(TeacherBatchEditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
