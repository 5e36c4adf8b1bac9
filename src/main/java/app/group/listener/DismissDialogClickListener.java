/*
 * Dialog button handler that dismisses the CustomDialog it was built with, not the DialogInterface
 * passed to onClick; the host fragment is only stored.
 */
package app.group.listener;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final TopicListFragment host;
    public final CustomDialog dialog;

    public DismissDialogClickListener(TopicListFragment host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }
}
