package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Long press shows the reply toolbar for this reply and its related reply.
 */
public class ReplyLongClickListener4 implements View.OnLongClickListener {
    public final TopicReplyAdapter2 owner;
    public final TopicReply reply;
    public final TopicReply otherReply;
    public final BaseViewHolder callback;

    public ReplyLongClickListener4(TopicReplyAdapter2 owner, TopicReply reply, TopicReply otherReply, BaseViewHolder callback) {
        this.owner = owner;
        this.reply = reply;
        this.otherReply = otherReply;
        this.callback = callback;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showToolbar(reply, otherReply, callback);
        // Returning true consumes the event, so no click fires after the long press.
        return true;
    }
}
