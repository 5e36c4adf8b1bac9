/*
 * Handles a dialog button by closing the custom dialog given at construction.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final ChatGroupPanel host;
    public final CustomDialog dialog;

    public CancelDialogListener(ChatGroupPanel host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the field, which the parameter named dialog shadows, so the stored dialog is the
        // one closed.
        this.dialog.dismiss();
    }
}
