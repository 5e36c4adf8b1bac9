/*
 * Dialog button handler that closes the CustomDialog it was built with.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogDismissListener10 implements DialogInterface.OnClickListener {
    public final GroupProfileFragment owner;
    public final CustomDialog dialog;

    public DialogDismissListener10(GroupProfileFragment groupProfileFragment, CustomDialog customDialog) {
        owner = groupProfileFragment;
        dialog = customDialog;
    }

    @Override
    public void onClick(DialogInterface dialog2, int which) {
        // Dismisses the stored dialog, not the DialogInterface passed in as dialog2.
        dialog.dismiss();
    }
}
