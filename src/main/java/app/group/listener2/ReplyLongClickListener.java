/*
 * Long-click handler that opens ReplyActionHost's reply menu for the bound reply. The menu is
 * placed using the holder's anchor view, content view and position, which are read from the holder
 * at press time.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;

public class ReplyLongClickListener implements View.OnLongClickListener {
    public final ReplyActionHost owner;
    public final TopicReply reply;
    public final ReplyActionHost.ReplyHolder holder;

    public ReplyLongClickListener(ReplyActionHost replyActionHost, TopicReply reply, ReplyActionHost.ReplyHolder holder) {
        this.owner = replyActionHost;
        this.reply = reply;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showReplyMenu(reply, null, holder.anchorView, holder.contentView, holder.position);
        // Returning true consumes the event, so no ordinary click follows the long press.
        return true;
    }
}
