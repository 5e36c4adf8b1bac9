/*
 * Passes a click on a reply to the NoteReplyItem's listener as onReplyClick with the bound
 * TopicReply and 0. The NBS enter and exit calls bracket the handler.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyActionClickListener implements View.OnClickListener {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;

    public ReplyActionClickListener(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // listener is dereferenced without a check, so it must be set on the item before this view
        // can be clicked.
        replyItem.listener.onReplyClick(reply, 0);
        NBSActionInstrumentation.onClickEventExit();
    }
}
