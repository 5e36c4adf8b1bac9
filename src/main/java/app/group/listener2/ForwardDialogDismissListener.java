/*
 * Handles a dialog button in TopicBodyFragment's action flow by dismissing the CustomDialog it was
 * given at construction.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class ForwardDialogDismissListener implements DialogInterface.OnClickListener {
    public final TopicBodyFragment.TopicBodyActionListener actionListener;
    public final CustomDialog dialog;

    public ForwardDialogDismissListener(TopicBodyFragment.TopicBodyActionListener topicBodyActionListener, CustomDialog customDialog) {
        this.actionListener = topicBodyActionListener;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The stored CustomDialog is closed, not the DialogInterface passed in, and the button
        // index is not read.
        this.dialog.dismiss();
    }
}
