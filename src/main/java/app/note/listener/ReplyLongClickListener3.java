/*
 * On a long press, opens the reply item's popup menu for the bound reply. It passes null as the
 * second argument, followed by the item's content layout, content and cover views.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;

public class ReplyLongClickListener3 implements View.OnLongClickListener {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;

    public ReplyLongClickListener3(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    public boolean onLongClick(View v) {
        replyItem.showPopupMenu(reply, null, replyItem.replyContentLayout, replyItem.replyContent, replyItem.cover);
        // Returning true consumes the long press, so the view does not also report a click.
        return true;
    }
}
