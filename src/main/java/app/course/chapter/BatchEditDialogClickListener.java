/*
 * Forwards a dialog button press to the batch-edit activity's static confirm handler, using the
 * activity captured at construction.
 */
package app.course.chapter;

import android.content.DialogInterface;

import com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity;

public class BatchEditDialogClickListener implements DialogInterface.OnClickListener {

    public final TeacherBatchEditDataActivity activity;

    public BatchEditDialogClickListener(TeacherBatchEditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index is ignored, so any button wired to this listener confirms.
        TeacherBatchEditDataActivity.onDialogConfirm(activity);
    }
}
