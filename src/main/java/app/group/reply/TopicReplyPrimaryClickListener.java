/*
 * Click handler for one topic reply. It passes the reply to the adapter's flower provider, wrapped
 * in instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyPrimaryClickListener implements View.OnClickListener {

    public final ReplyAdapter owner;

    public final TopicReply reply;

    public TopicReplyPrimaryClickListener(ReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This one calls onReplyClick, not onItemClick like the other reply listeners, and does
        // nothing when no provider is set.
        if (ReplyAdapter.getFlowerProvider(owner) != null) {
            ReplyAdapter.getFlowerProvider(owner).onReplyClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
