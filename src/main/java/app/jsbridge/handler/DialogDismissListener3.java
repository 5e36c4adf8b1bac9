/*
 * Closes the dialog on any button press, whatever the which value, and keeps the TopicReplyHandler
 * it was created with.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class DialogDismissListener3 implements DialogInterface.OnClickListener {
    public final TopicReplyHandler owner;

    public DialogDismissListener3(TopicReplyHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
