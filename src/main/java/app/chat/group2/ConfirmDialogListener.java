/*
 * Handles the confirm button of a dialog: it closes the dialog, then passes the owner's loaded
 * group to the owner's dismissGroup step.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final ChatGroupPanel owner;
    public final CustomDialog dialog;

    public ConfirmDialogListener(ChatGroupPanel owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismiss();
        ChatGroupPanel.dismissGroup(owner, ChatGroupPanel.loadGroup(owner));
    }
}
