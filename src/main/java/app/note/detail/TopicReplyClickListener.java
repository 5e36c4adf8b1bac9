package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Passes a click on a reply row to the adapter's reply listener, bracketed by the click
 * instrumentation calls.
 */
@NBSInstrumented
public class TopicReplyClickListener implements View.OnClickListener {
    public final TopicReplyAdapter owner;
    public final TopicReply reply;

    public TopicReplyClickListener(TopicReplyAdapter topicReplyAdapter, TopicReply topicReply) {
        this.owner = topicReplyAdapter;
        this.reply = topicReply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read at click time rather than captured, so a later replacement on the
        // adapter takes effect. With no listener set the click does nothing.
        if (this.owner.replyListener != null) {
            this.owner.replyListener.onReplyClick(this.reply, 0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
