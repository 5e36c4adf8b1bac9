/*
 * Click handler for one topic reply. It passes the reply to the adapter's flower provider via
 * onItemClick, wrapped in instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyLikeClickListener implements View.OnClickListener {

    public final ReplyAdapter owner;

    public final TopicReply reply;

    public TopicReplyLikeClickListener(ReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The click is ignored when no provider is set.
        if (ReplyAdapter.getFlowerProvider(owner) != null) {
            ReplyAdapter.getFlowerProvider(owner).onItemClick(reply);
        }
        // The exit call runs whether or not a provider exists, so it always matches the enter call
        // above.
        NBSActionInstrumentation.onClickEventExit();
    }
}
