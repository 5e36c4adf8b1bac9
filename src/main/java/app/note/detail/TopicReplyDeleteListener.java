/*
 * Dialog button handler tied to one reply, which it passes to the adapter's
 * replyListener.onFollowClick. The listener is read at click time, so a listener set after the
 * dialog was built is used. A null listener makes the click do nothing, and the which argument is
 * ignored.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;

public class TopicReplyDeleteListener implements DialogInterface.OnClickListener {
    public TopicReplyDeleteListener(TopicReplyAdapter2 topicReplyAdapter2, TopicReply topicReply) {
        this.host = topicReplyAdapter2;
        this.reply = topicReply;
    }

    public final TopicReplyAdapter2 host;
    public final TopicReply reply;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoteReplyItem.ReplyActionListener replyListener = host.replyListener;
        if (replyListener != null) {
            replyListener.onFollowClick(reply);
        }
    }
}
