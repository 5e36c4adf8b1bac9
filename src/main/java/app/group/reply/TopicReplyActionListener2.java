/*
 * Forwards a click on a reply's action view to the ReplyAdapter's reply listener as onReplyAction,
 * using the reply fixed at construction, with instrumentation hooks around it.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyActionListener2 implements View.OnClickListener {
    public final TopicReply reply;
    public final ReplyAdapter host;

    public TopicReplyActionListener2(ReplyAdapter host, TopicReply reply) {
        this.host = host;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener set, the click is ignored, but the exit hook still runs.
        if (ReplyAdapter.getReplyListener(this.host) != null) {
            ReplyAdapter.getReplyListener(this.host).onReplyAction(this.reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
