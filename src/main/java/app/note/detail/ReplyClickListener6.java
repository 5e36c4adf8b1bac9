/*
 * Click listener that reports one topic reply to the listener set on TopicReplyAdapter2, if one
 * exists.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener6 implements View.OnClickListener {
    public final TopicReplyAdapter2 adapter;
    public final TopicReply reply;

    public ReplyClickListener6(TopicReplyAdapter2 topicReplyAdapter2, TopicReply topicReply) {
        this.adapter = topicReplyAdapter2;
        this.reply = topicReply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no reply listener set, the click only passes through the NBS instrumentation calls.
        if (this.adapter.replyListener != null) {
            this.adapter.replyListener.onReportClick(this.reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
