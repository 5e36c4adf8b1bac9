/*
 * Shows the reply item's popup menu on a long press and marks the pressed view with
 * tag_on_long_clicked. ReplyAuthorSpan and ReplyToAuthorSpan check that tag, ignore the click that
 * follows the press, and then clear it.
 */
package app.note.listener;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;

public class ReplyLongClickListener4 implements View.OnLongClickListener {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;
    public final TopicReply parentReply;
    public final View rootView;
    public final TextView textView;
    public final View actionView;

    public ReplyLongClickListener4(NoteReplyItem replyItem, TopicReply reply, TopicReply parentReply, View rootView, TextView textView, View actionView) {
        this.replyItem = replyItem;
        this.reply = reply;
        this.parentReply = parentReply;
        this.rootView = rootView;
        this.textView = textView;
        this.actionView = actionView;
    }

    @Override
    public boolean onLongClick(View v) {
        // The reply, its parent reply and the three views given at construction are passed to
        // showPopupMenu unchanged.
        replyItem.showPopupMenu(reply, parentReply, rootView, textView, actionView);
        v.setTag(R.id.tag_on_long_clicked, true);
        // Returning true consumes the press. The tag is still needed because the spans handle the
        // release on their own.
        return true;
    }
}
