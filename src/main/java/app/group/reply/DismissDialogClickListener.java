/*
 * Dialog button listener that closes the CustomDialog it was built with, whichever button was
 * pressed.
 */
package app.group.reply;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final TopicSubReplyAdapter owner;
    public final CustomDialog dialog;

    public DismissDialogClickListener(TopicSubReplyAdapter owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the stored field, not the DialogInterface argument that the parameter name shadows.
        this.dialog.dismiss();
    }
}
