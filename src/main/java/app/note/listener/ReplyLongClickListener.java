package app.note.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;

/**
 * Long-press on a reply opens the reply menu with the item's note, position and reply listener.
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
        replyItem.showReplyMenu(reply, null, replyItem.note, replyItem.position, replyItem.replyListener);
        // The tag records that a long click happened, for code reading this view's tags.
        v.setTag(R.id.tag_on_long_clicked, Boolean.valueOf(true));
        // Returning true consumes the event.
        return true;
    }
}
