/*
 * Click listener on a reply that collapses the adapter when it is expanded and otherwise asks the
 * callback to open the reply.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyToggleListener implements View.OnClickListener {

    public final TopicReplyAdapter owner;
    public final TopicReply reply;

    public ReplyToggleListener(TopicReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TopicReplyAdapter.isExpanded(owner)) {
            // Collapsing only clears the flag; this method makes no notify call.
            TopicReplyAdapter.setExpanded(owner, false);
        } else {
            // There is no null check on this branch, so the adapter's callback must be set before
            // it runs.
            owner.callback.openReply(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
