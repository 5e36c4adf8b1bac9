/*
 * Long-press handler on a reply that opens the reply menu through the adapter, passing the reply,
 * its sub-reply and the related views.
 */
package app.group.listener2;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;

public class ReplyLongClickListener2 implements View.OnLongClickListener {


    public final TopicReplyAdapter owner;
    public final TopicReply reply;
    public final TopicReply subReply;
    public final View container;
    public final TextView textView;
    public final View actionView;

    public ReplyLongClickListener2(TopicReplyAdapter owner, TopicReply reply, TopicReply subReply, View container, TextView textView, View actionView) {
        this.owner = owner;
        this.reply = reply;
        this.subReply = subReply;
        this.container = container;
        this.textView = textView;
        this.actionView = actionView;
    }


    @Override
    public boolean onLongClick(View view) {
        owner.showReplyMenu(reply, subReply, container, textView, actionView);
        // The tag marks the pressed view so that code reading tag_on_long_clicked can tell a long
        // press happened.
        view.setTag(R.id.tag_on_long_clicked, true);
        // Returning true consumes the long press.
        return true;


    }
}
