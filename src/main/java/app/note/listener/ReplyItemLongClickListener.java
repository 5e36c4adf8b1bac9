/*
 * Opens the reply item's popup menu on a long press. It passes along the reply, its parent reply,
 * and the container, text and action views captured when the listener was made.
 */
package app.note.listener;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;

/**
 * Listener for long click on the reply
 */
public class ReplyItemLongClickListener implements View.OnLongClickListener {
    public final NoteReplyItem item;
    public final TopicReply reply;
    public final TopicReply parentReply;
    public final View container;
    public final TextView textView;
    public final View actionView;

    public ReplyItemLongClickListener(NoteReplyItem item, TopicReply reply, TopicReply parentReply, View container, TextView textView, View actionView) {
        this.item = item;
        this.reply = reply;
        this.parentReply = parentReply;
        this.container = container;
        this.textView = textView;
        this.actionView = actionView;
    }

    @Override
    public boolean onLongClick(View v) {
        item.showPopupMenu(reply, parentReply, container, textView, actionView);
        // Returning true consumes the long press, so Android does not also deliver a click for the
        // same touch.
        return true;
    }
}
