/*
 * Passes the reply, its content layout, its text view and its cover view to
 * NoteReplyItem.showPopupMenu, with null as the second argument.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;

/**
 * Long-press on a reply's text opens the reply's popup menu over its content.
 */
public class ReplyLongClickListener implements View.OnLongClickListener {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;

    public ReplyLongClickListener(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    public boolean onLongClick(View v) {
        replyItem.showPopupMenu(reply, null, replyItem.replyContentLayout, replyItem.replyContent, replyItem.cover);
        // The tag records that a long press happened on this view. Returning true consumes the
        // event, so no ordinary click is performed for the same touch.
        v.setTag(R.id.tag_on_long_clicked, Boolean.valueOf(true));
        return true;
    }
}
