/*
 * Opens the reply's popup menu on a long press and sets the tag_on_long_clicked tag on the pressed
 * view, which ReplyClickSpan reads to skip the click that follows and then clears.
 */
package app.group.reply;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;

public class ReplyLongClickListener implements View.OnLongClickListener {

    public final ReplyAdapter handler;
    public final TopicReply reply;
    public final RelativeLayout layout;
    public final TextView textView;
    public final View rootView;

    public ReplyLongClickListener(ReplyAdapter handler, TopicReply reply, RelativeLayout layout, TextView textView, View rootView) {
        this.handler = handler;
        this.reply = reply;
        this.layout = layout;
        this.textView = textView;
        this.rootView = rootView;
    }

    @Override
    public boolean onLongClick(View view) {
        handler.showPopupMenu(reply, null, layout, textView, rootView);
        view.setTag(R.id.tag_on_long_clicked, true);
        // Returning true reports the long press as consumed.
        return true;
    }
}
