/*
 * Long-press handler for a reply row that opens the adapter's reply options for the bound reply
 * and holder views.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;

public class TopicReplyLongClickListener2 implements View.OnLongClickListener {
    public final TopicReplyAdapter adapter;
    public final TopicReply reply;
    public final TopicReplyAdapter.ReplyViewHolder holder;

    public TopicReplyLongClickListener2(TopicReplyAdapter adapter, TopicReply reply, TopicReplyAdapter.ReplyViewHolder holder) {
        this.adapter = adapter;
        this.reply = reply;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View longclickView) {
        // The holder's content, images and attachment views are passed in; the second argument is
        // null.
        adapter.showReplyOptions(this.reply, null, this.holder.contentView, this.holder.imagesView, this.holder.attachmentView);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
