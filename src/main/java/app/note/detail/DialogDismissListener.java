/*
 * Dialog button listener that closes the CustomDialog it was built with, whichever button was
 * pressed.
 */
package app.note.detail;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final TopicReplyAdapter owner;
    public final CustomDialog dialog;

    public DialogDismissListener(TopicReplyAdapter owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the stored dialog field rather than the DialogInterface argument.
        this.dialog.dismiss();
    }
}
