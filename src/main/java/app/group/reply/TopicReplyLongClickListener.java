/*
 * Long-click handler for a reply view. It calls the adapter's showPopupMenu with the reply, the
 * other reply and the row's view holder, then marks the view as long-clicked.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;

import com.chad.library.adapter.base.BaseViewHolder;

public class TopicReplyLongClickListener implements View.OnLongClickListener {

    public final TopicSubReplyAdapter owner;
    public final TopicReply reply;
    public final TopicReply otherReply;
    public final BaseViewHolder holder;

    public TopicReplyLongClickListener(TopicSubReplyAdapter owner, TopicReply reply, TopicReply otherReply, BaseViewHolder holder) {
        this.owner = owner;
        this.reply = reply;
        this.otherReply = otherReply;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showPopupMenu(reply, otherReply, holder);
        // TopicReplySpan and AtToInfoSpan check this tag on the same view, skip the click that
        // follows the long press, and clear it.
        view.setTag(R.id.tag_on_long_clicked, true);
        // Returning true consumes the long press, and the tag handles any span click that still
        // arrives.
        return true;
    }

}
