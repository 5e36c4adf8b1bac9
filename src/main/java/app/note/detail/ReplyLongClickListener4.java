/*
 * Long-press handler for one reply row in TopicReplyAdapter2. It hands the reply, a second reply
 * and the row's view holder to showToolbar.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReplyLongClickListener4 implements View.OnLongClickListener {
    public final TopicReplyAdapter2 owner;
    public final TopicReply reply;
    public final TopicReply otherReply;
    public final BaseViewHolder holder;

    public ReplyLongClickListener4(TopicReplyAdapter2 owner, TopicReply reply, TopicReply otherReply, BaseViewHolder holder) {
        this.owner = owner;
        this.reply = reply;
        this.otherReply = otherReply;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showToolbar(reply, otherReply, holder);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
