/*
 * Dialog button handler that closes the CustomDialog given at construction; it keeps the host
 * adapter but does nothing else with it.
 */
package app.note.detail;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogDismissListener2 implements DialogInterface.OnClickListener {
    public final TopicReplyAdapter2 host;
    public final CustomDialog dialog;

    public DialogDismissListener2(TopicReplyAdapter2 host, CustomDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the stored dialog, not the DialogInterface argument.
        this.dialog.dismiss();
    }
}
