/*
 * Dialog button listener that only closes the CustomDialog captured at construction, not the
 * DialogInterface passed to onClick. The button index and the reply item play no part.
 */
package app.note.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.note.widget.NoteReplyItem;

import app.common.dialog.CustomDialog;

public class ReplyDismissListener implements DialogInterface.OnClickListener {

    public final NoteReplyItem replyItem;
    public final CustomDialog dialog;

    public ReplyDismissListener(NoteReplyItem replyItem, CustomDialog dialog) {
        this.replyItem = replyItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
