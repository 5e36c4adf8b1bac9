/*
 * Dialog button action that only dismisses the CustomDialog given to the constructor. The activity
 * and the clicked DialogInterface are left untouched.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

public class UploadDismissListener implements DialogInterface.OnClickListener {
    public final UploadListActivity activity;
    public final CustomDialog dialog;

    public UploadDismissListener(UploadListActivity activity, CustomDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
