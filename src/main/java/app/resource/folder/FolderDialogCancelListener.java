/*
 * Closes the CustomDialog given at construction when a dialog button is clicked. The dismissal
 * targets that stored owner rather than the DialogInterface passed to onClick, and the button
 * index plays no part.
 */
package app.resource.folder;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

/**
 * Implements `DialogInterface.OnClickListener` to handle dialog cancellation.
 */
public class FolderDialogCancelListener implements DialogInterface.OnClickListener {
    public final FolderSelectFragment dialog;
    public final CustomDialog owner;

    public FolderDialogCancelListener(FolderSelectFragment dialog, CustomDialog owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.dismiss();
    }
}
