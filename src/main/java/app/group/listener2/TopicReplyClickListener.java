/*
 * Reports a tap on a topic reply to the listener in the reply adapter's replyListener field,
 * passing the reply bound at construction.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyClickListener implements View.OnClickListener {
    public final TopicReplyAdapter adapter;
    public final TopicReply reply;

    public TopicReplyClickListener(TopicReplyAdapter topicReplyAdapter, TopicReply topicReply) {
        this.adapter = topicReplyAdapter;
        this.reply = topicReply;
    }

    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // replyListener is read with no null check, so it has to be set on the adapter before any
        // reply row can be clicked.
        this.adapter.replyListener.onReplyClick(this.reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
