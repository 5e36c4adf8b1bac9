/*
 * Captures a row and its reply and, on a tap, passes the reply's creator id and puid to the row
 * listener's onUserClick.
 */
package app.main.mobile.note.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * A tap on the reply's header opens its author.
 */
@NBSInstrumented
public class ReplyHeaderClickListener implements View.OnClickListener {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;

    public ReplyHeaderClickListener(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (replyItem.listener != null) {
            // Both ids become strings by concatenation with "", so the listener always gets two
            // String values.
            replyItem.listener.onUserClick("" + reply.getCreater_id(), "" + reply.getCreaterPuid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
