/*
 * Long-click handler that opens the adapter's popup menu for a captured reply, passing the
 * captured layout, text view and view.
 */
package app.note.detail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;

public class TopicReplyLongClickListener implements View.OnLongClickListener {
    public final TopicReplyAdapter owner;
    public final TopicReply reply;
    public final RelativeLayout layout;
    public final TextView textView;
    public final View view;

    public TopicReplyLongClickListener(TopicReplyAdapter owner, TopicReply reply, RelativeLayout layout, TextView textView, View view) {
        this.owner = owner;
        this.reply = reply;
        this.layout = layout;
        this.textView = textView;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View view) {
        // The stored view field is passed, not the clicked view argument, and the second parameter
        // is null.
        owner.showPopupMenu(reply, null, layout, textView, this.view);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
