/*
 * Dialog button handler that closes the CustomDialog captured at construction, whichever button
 * the index `which` names.
 */
package app.resource.folder;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.resource.ui.PublishResourceActivity;

public class PublishDialogDismissListener implements DialogInterface.OnClickListener {
    public final PublishResourceActivity activity;
    public final CustomDialog dialog;

    public PublishDialogDismissListener(PublishResourceActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is the stored CustomDialog, not the DialogInterface parameter of the same
        // name that shadows it.
        this.dialog.dismiss();
    }
}
