/*
 * Sends a click on a reply option to the NoteReplyItem's listener as onReplyClick with the bound
 * TopicReply and 0. The NBS enter and exit calls bracket the handler.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyOptionClickListener implements View.OnClickListener {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;

    public ReplyOptionClickListener(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // No null check guards listener here, so the item needs it set before any click can reach
        // this handler.
        replyItem.listener.onReplyClick(reply, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
