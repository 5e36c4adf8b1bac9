/*
 * Cancel handler for the quit-group confirm dialog. It dismisses the dialog and sends no request,
 * so the user's membership stays as it was.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

/**
 * Cancel button of the quit-group dialog: closes the dialog and leaves the group as it is.
 */
public class DialogDismissListener22 implements DialogInterface.OnClickListener {

    public final QuitGroupClickListener owner;
    public final CustomDialog dialog;

    public DialogDismissListener22(QuitGroupClickListener owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dismissing is the whole action, whichever button index arrives.
        dialog.dismiss();
    }
}
