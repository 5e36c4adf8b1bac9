/*
 * Click handler for a reply view that passes its bound reply to the adapter's flower provider,
 * bracketed by the monitoring agent's enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener implements View.OnClickListener {
    public final TopicReply reply;
    public final ReplyAdapter owner;

    public ReplyClickListener(ReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // When the adapter has no provider, the click does nothing beyond the instrumentation
        // calls.
        if (ReplyAdapter.getFlowerProvider(owner) != null) {
            ReplyAdapter.getFlowerProvider(owner).onReplyClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
