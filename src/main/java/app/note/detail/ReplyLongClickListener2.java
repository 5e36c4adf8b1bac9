package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Opens the reply toolbar for a reply on long press.
 */
public class ReplyLongClickListener2 implements View.OnLongClickListener {
    public final TopicReplyAdapter2 adapter;
    public final TopicReply reply1;
    public final TopicReply reply2;
    public final BaseViewHolder listener;

    public ReplyLongClickListener2(TopicReplyAdapter2 topicReplyAdapter2, TopicReply topicReply, TopicReply topicReply2, BaseViewHolder attentionListener) {
        this.adapter = topicReplyAdapter2;
        this.reply1 = topicReply;
        this.reply2 = topicReply2;
        this.listener = attentionListener;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.showToolbar(this.reply1, this.reply2, this.listener);
        // Returning true consumes the long press so no normal click follows it.
        return true;
    }
}
