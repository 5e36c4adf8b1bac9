/*
 * Click listener on a reply that passes the captured reply to the adapter's callback through
 * onReplyClick.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener7 implements View.OnClickListener {

    public final TopicReplyAdapter owner;
    public final TopicReply reply;

    public ReplyClickListener7(TopicReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback field is read at click time and may be null; in that case the tap only runs
        // the instrumentation calls.
        if (owner.callback != null) {
            owner.callback.onReplyClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
