/*
 * Handles a button of the topic delete dialog by closing the CustomDialog it was built with. It
 * takes no other action, so the topic is left in place.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogDismissListener5 implements DialogInterface.OnClickListener {
    public final TopicDeleteClickListener deleteListener;
    public final CustomDialog dialog;

    public DialogDismissListener5(TopicDeleteClickListener topicDeleteClickListener, CustomDialog customDialog) {
        this.deleteListener = topicDeleteClickListener;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The DialogInterface passed to onClick is ignored; the stored CustomDialog is the one
        // that is dismissed.
        this.dialog.dismiss();
    }
}
