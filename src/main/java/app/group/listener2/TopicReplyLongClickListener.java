/*
 * Long-press handler for a reply row that opens the adapter's reply menu using the holder's
 * content and layout views.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;

public class TopicReplyLongClickListener implements View.OnLongClickListener {

    public final TopicReplyAdapter adapter;
    public final TopicReply reply;
    public final TopicReplyAdapter.ReplyViewHolder holder;

    public TopicReplyLongClickListener(TopicReplyAdapter owner, TopicReply reply, TopicReplyAdapter.ReplyViewHolder holder) {
        this.adapter = owner;
        this.reply = reply;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.showReplyMenu(reply, null, holder.contentView, holder.contentLayout, holder.itemLayout);
        v.setTag(R.id.tag_on_long_clicked, true);
        // Returning true consumes the long press, so no click fires on release; the tag set above
        // records that a long click happened.
        return true;
    }
}
