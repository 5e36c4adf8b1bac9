/*
 * Long-click handler that asks TopicReplyAdapter to show its popup menu for a reply. It passes the
 * layout, text view and anchor captured at construction, and null as the second argument.
 */
package app.note.detail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;

public class TopicReplyLongClickListener2 implements View.OnLongClickListener {

    public final TopicReplyAdapter owner;
    public final TextView textView;
    public final View anchor;
    public final RelativeLayout layout;
    public final TopicReply reply;

    public TopicReplyLongClickListener2(TopicReplyAdapter owner, TopicReply reply, RelativeLayout layout, TextView textView, View anchor) {
        this.owner = owner;
        this.reply = reply;
        this.layout = layout;
        this.textView = textView;
        this.anchor = anchor;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.showPopupMenu(reply, null, layout, textView, anchor);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
