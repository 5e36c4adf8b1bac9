/*
 * Dialog button handler that dismisses the captured custom dialog rather than the dialog interface
 * passed to onClick.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogDismissListener8 implements DialogInterface.OnClickListener {
    public final GroupProfileFragment owner;
    public final CustomDialog dialog;

    public DialogDismissListener8(GroupProfileFragment owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
