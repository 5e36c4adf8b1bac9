/*
 * Dialog button handler that dismisses the CustomDialog given at construction, not the
 * dialogInterface passed to onClick. The activity it holds is not used.
 */
package app.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.CourseListEditorActivity;

import app.common.dialog.CustomDialog;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public final CourseListEditorActivity activity;
    public final CustomDialog dialog;

    public DismissDialogListener(CourseListEditorActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }

}
