/*
 * Long-press handler for a topic reply that asks its host to show the reply menu, passing the
 * reply, a second reply and the views captured when the row was built.
 */
package app.group.listener2;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;

public class ReplyLongClickListener3 implements View.OnLongClickListener {
    public final ReplyActionHost owner;
    public final TopicReply reply;
    public final TopicReply subReply;
    public final View v;
    public final TextView textView;
    public final View footerView;

    /**
     * 回复长按监听
     */
    public ReplyLongClickListener3(ReplyActionHost owner, TopicReply reply,
                                   TopicReply subReply, View v,
                                   TextView textView, View footerView) {
        this.owner = owner;
        this.reply = reply;
        this.subReply = subReply;
        this.v = v;
        this.textView = textView;
        this.footerView = footerView;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.showReplyMenu(reply,subReply,v,textView,footerView);
        // Returning true consumes the long press, so no regular click fires after the menu opens.
        return true;
    }
}
