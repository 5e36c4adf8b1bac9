/*
 * On a long press, shows the adapter's toolbar for the reply and sub-reply bound to this row, then
 * tags the view as long-clicked.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReplyLongClickListener3 implements View.OnLongClickListener {

    public final TopicReplyAdapter2 owner;
    public final TopicReply reply;
    public final TopicReply subReply;
    public final BaseViewHolder holder;

    public ReplyLongClickListener3(TopicReplyAdapter2 owner, TopicReply reply, TopicReply subReply, BaseViewHolder holder) {
        this.owner = owner;
        this.reply = reply;
        this.subReply = subReply;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showToolbar(reply, subReply, holder);
        view.setTag(R.id.tag_on_long_clicked, true);
        // Returning true consumes the long press, so the view does not also deliver a click for
        // the same touch.
        return true;
    }
}
