/*
 * Dialog button action that clears the uploads through UploadListActivity.clearUploads, finishes
 * the activity and then dismisses the dialog it was built with. The clicked button index is
 * ignored.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

public class UploadConfirmListener implements DialogInterface.OnClickListener {
    public final UploadListActivity activity;
    public final CustomDialog dialog;

    public UploadConfirmListener(UploadListActivity activity, CustomDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        UploadListActivity.clearUploads(activity);
        activity.finish();
        dialog.dismiss();
    }
}
