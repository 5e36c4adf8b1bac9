/*
 * Long-press handler for a reply row. It asks the adapter to show the reply menu for the reply,
 * its sub-reply, and the row, content and action views captured when the listener was created.
 */
package app.group.listener2;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;

public class ReplyLongClickListener4 implements View.OnLongClickListener {
    public final TopicReplyAdapter owner;
    public final TopicReply reply;
    public final TopicReply subReply;
    public final View replyView;
    public final TextView contentView;
    public final View actionView;

    public ReplyLongClickListener4(TopicReplyAdapter owner, TopicReply topicReply, TopicReply subReply, View view, TextView textView, View reportView) {
        this.owner = owner;
        this.reply = topicReply;
        this.subReply = subReply;
        this.replyView = view;
        this.contentView = textView;
        this.actionView = reportView;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.showReplyMenu(reply, subReply, replyView, contentView, actionView);
        // Returning true consumes the long press, so no click is performed after it.
        return true;
    }
}
