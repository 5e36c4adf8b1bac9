/*
 * Long-click handler that asks the TopicSubReplyAdapter to show its popup menu, passing the reply,
 * its root reply and the row's BaseViewHolder.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReplyLongClickListener2 implements View.OnLongClickListener {
    public final TopicSubReplyAdapter host;
    public final TopicReply reply;
    public final TopicReply root;
    public final BaseViewHolder holder;

    public ReplyLongClickListener2(TopicSubReplyAdapter host, TopicReply reply, TopicReply root, BaseViewHolder holder) {
        this.host = host;
        this.reply = reply;
        this.root = root;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        this.host.showPopupMenu(this.reply, this.root, this.holder);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
