/*
 * Cancel handler for the remove-from-collection confirm dialog. Pressing it only dismisses the
 * dialog, so nothing is removed and no request starts.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

/**
 * Cancel button of the remove-from-collection dialog; it only closes the dialog.
 */
public class DialogDismissListener6 implements DialogInterface.OnClickListener {
    public final ResourceActionListener owner;
    public final CustomDialog dialog;

    public DialogDismissListener6(ResourceActionListener owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Every button index leads to the same dismissal.
        this.dialog.dismiss();
    }
}
