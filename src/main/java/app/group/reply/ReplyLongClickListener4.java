/*
 * Opens the reply popup menu on a long press by passing the reply and the views captured at
 * construction to the adapter's showPopupMenu.
 */
package app.group.reply;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;

public class ReplyLongClickListener4 implements View.OnLongClickListener {

    public final ReplyAdapter owner;
    public final TopicReply reply;
    public final RelativeLayout layout;
    public final TextView textView;
    public final View view;


    public ReplyLongClickListener4(ReplyAdapter owner,
                                   TopicReply reply,
                                   RelativeLayout layout,
                                   TextView textView,
                                   View view) {
        this.owner = owner;
        this.reply = reply;
        this.layout = layout;
        this.textView = textView;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View v) {
        // The second argument is null on this path.
        owner.showPopupMenu(reply, null, layout, textView, view);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
