package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Long-press opens the popup menu for the reply pair and returns true, so the press is consumed
 * and no click follows.
 */
public class ReplyLongClickListener2 implements View.OnLongClickListener {
    public final TopicSubReplyAdapter host;
    public final TopicReply data;
    public final TopicReply secondData;
    public final BaseViewHolder listener;

    public ReplyLongClickListener2(TopicSubReplyAdapter topicSubReplyAdapter, TopicReply topicReply, TopicReply topicReply2, BaseViewHolder listener) {
        this.host = topicSubReplyAdapter;
        this.data = topicReply;
        this.secondData = topicReply2;
        this.listener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        this.host.showPopupMenu(this.data, this.secondData, this.listener);
        return true;
    }
}
