/*
 * Dialog button listener that calls deleteReply on the TopicSubReplyAdapter callback with its
 * reply, whichever button index was pressed.
 */
package app.group.reply;

import android.content.DialogInterface;

import com.elnoren.mobile.group.TopicReply;

public class TopicReplyDialogClickListener implements DialogInterface.OnClickListener {

    public final TopicSubReplyAdapter owner;
    public final TopicReply reply;

    public TopicReplyDialogClickListener(TopicSubReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // If no callback is set, the press does nothing.
        if (owner.callback != null) {
            owner.callback.deleteReply(reply);
        }
    }
}
