/*
 * Dialog button handler that reports the bound reply to the adapter's reply listener as a follow
 * click, whichever button index arrives.
 */
package app.note.detail;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicReply;

public class ReplyDialogClickListener implements DialogInterface.OnClickListener {
    public final TopicReply reply;
    public final TopicReplyAdapter owner;

    public ReplyDialogClickListener(TopicReplyAdapter topicReplyAdapter, TopicReply topicReply) {
        this.owner = topicReplyAdapter;
        this.reply = topicReply;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A missing listener turns the click into a no-op.
        if (this.owner.replyListener != null) {
            this.owner.replyListener.onFollowClick(this.reply);
        }
    }
}
