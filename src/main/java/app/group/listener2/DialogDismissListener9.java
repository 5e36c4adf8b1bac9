/*
 * Dialog button handler that closes the stored custom dialog, whichever button was pressed.
 */
package app.group.listener2;

import android.content.DialogInterface;

import app.common.dialog.CustomDialog;

public class DialogDismissListener9 implements DialogInterface.OnClickListener {
    public final TopicReplyAdapter owner;
    public final CustomDialog dialog;

    public DialogDismissListener9(TopicReplyAdapter owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The field shares its name with the parameter, so this.dialog here is the CustomDialog
        // given at construction.
        this.dialog.dismiss();
    }
}
