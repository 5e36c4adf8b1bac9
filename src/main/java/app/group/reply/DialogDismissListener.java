/*
 * Dialog button handler that dismisses the dialog given at construction.
 */
package app.group.reply;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final ReplyAdapter owner;
    public final CustomDialog dialog;

    public DialogDismissListener(ReplyAdapter owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the held dialog; the DialogInterface passed to onClick is not used.
        this.dialog.dismiss();
    }
}
