/*
 * Forwards a click on a reply view to the ReplyAdapter's reply listener as onReplyClick, using the
 * reply fixed at construction, with instrumentation hooks around it.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyClickListener implements View.OnClickListener {
    public final TopicReply reply;
    public final ReplyAdapter host;

    public TopicReplyClickListener(ReplyAdapter host, TopicReply reply) {
        this.host = host;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A missing listener makes the click a no-op, and the exit hook still closes the enter
        // call.
        if (ReplyAdapter.getReplyListener(this.host) != null) {
            ReplyAdapter.getReplyListener(this.host).onReplyClick(this.reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
