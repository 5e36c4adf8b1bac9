/*
 * Click handler for one topic reply. It passes the reply to the adapter's flower provider through
 * onItemClick, wrapped in instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyNullSafeClickListener implements View.OnClickListener {

    public final ReplyAdapter owner;

    public final TopicReply reply;

    public TopicReplyNullSafeClickListener(ReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a provider the click does nothing beyond the instrumentation calls.
        if (ReplyAdapter.getFlowerProvider(owner) != null) {
            ReplyAdapter.getFlowerProvider(owner).onItemClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
