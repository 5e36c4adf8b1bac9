/*
 * Dialog button handler that dismisses the custom dialog captured at construction. The onClick
 * dialog parameter is shadowed by the field and has no effect.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class OwnerDismissDialogListener implements DialogInterface.OnClickListener {
    public final ClearDialogController owner;
    public final CustomDialog dialog;

    public OwnerDismissDialogListener(ClearDialogController presenter, CustomDialog dialog) {
        this.owner = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
