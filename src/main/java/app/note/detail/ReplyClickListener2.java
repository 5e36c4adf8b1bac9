/*
 * Forwards a click on a reply view to the adapter's replyListener with the stored reply and 0 as
 * second argument, inside the instrumentation enter and exit calls.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener2 implements View.OnClickListener {
    public final TopicReplyAdapter owner;
    public final TopicReply reply;

    public ReplyClickListener2(TopicReplyAdapter topicReplyAdapter, TopicReply topicReply) {
        this.owner = topicReplyAdapter;
        this.reply = topicReply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time, so one set on the adapter after this object was
        // built still gets the click; if it is null, nothing happens.
        if (this.owner.replyListener != null) {
            this.owner.replyListener.onReplyClick(this.reply, 0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
