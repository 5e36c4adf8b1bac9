/*
 * Click handler on a reply that calls the adapter callback's onReplyClick, unless the adapter has
 * marked the click as already consumed.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyPraiseClickListener implements View.OnClickListener {
    public final TopicReplyAdapter owner;
    public final TopicReply reply;

    public ReplyPraiseClickListener(TopicReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A consumed click is swallowed once: the flag is reset so the next click goes through.
        // The exit call is made before the early return so the instrumentation calls stay paired.
        if (TopicReplyAdapter.isClickConsumed(owner)) {
            TopicReplyAdapter.setClickConsumed(owner,false);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        owner.callback.onReplyClick(reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
