/*
 * Dialog button listener that reports the captured reply to the reply item's listener as a delete
 * request; which button fired is ignored.
 */
package app.note.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;

public class ReplyDeleteListener implements DialogInterface.OnClickListener {
    public final TopicReply reply;
    public final NoteReplyItem replyItem;

    public ReplyDeleteListener(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item's listener must be non-null when the button is pressed.
        replyItem.listener.onDeleteClick(reply);
    }
}
