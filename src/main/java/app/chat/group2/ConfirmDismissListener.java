/*
 * On confirm, closes the stored dialog and then has the chat group panel apply whatever change it
 * holds as pending.
 */
package app.chat.group2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class ConfirmDismissListener implements DialogInterface.OnClickListener {
    public final ChatGroupPanel host;
    public final CustomDialog dialog;

    public ConfirmDismissListener(ChatGroupPanel host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
        // The pending value is read at click time, not when this listener was built.
        ChatGroupPanel.applyPending(host, ChatGroupPanel.getPending(host));
    }
}
