/*
 * Cancel button of the create-class dialog. It dismisses the CustomDialog it was built with.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.CreateClassActivity;

import app.common.dialog.CustomDialog;

public class CreateClassCancelListener implements DialogInterface.OnClickListener {
    private final CreateClassActivity activity;
    private final CustomDialog dialog;

    public CreateClassCancelListener(CreateClassActivity activity, CustomDialog customDialog) {
        this.activity = activity;
        dialog = customDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is the stored CustomDialog, because the parameter with the same name hides
        // the field.
        this.dialog.dismiss();
    }
}
