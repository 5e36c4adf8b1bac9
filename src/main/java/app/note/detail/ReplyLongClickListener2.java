/*
 * Long-click handler for a reply row in TopicReplyAdapter2. It opens the adapter's toolbar for
 * that reply, its parent reply and the row's view holder.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReplyLongClickListener2 implements View.OnLongClickListener {
    public final TopicReplyAdapter2 adapter;
    public final TopicReply reply;
    public final TopicReply parentReply;
    public final BaseViewHolder holder;

    public ReplyLongClickListener2(TopicReplyAdapter2 adapter, TopicReply reply, TopicReply parentReply, BaseViewHolder holder) {
        this.adapter = adapter;
        this.reply = reply;
        this.parentReply = parentReply;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.showToolbar(this.reply, this.parentReply, this.holder);
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
