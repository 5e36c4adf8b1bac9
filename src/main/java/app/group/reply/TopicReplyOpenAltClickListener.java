/*
 * Click listener bound to one TopicReply that calls openReply on the TopicSubReplyAdapter
 * callback. It behaves exactly like TopicReplyOpenClickListener.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyOpenAltClickListener implements View.OnClickListener {

    public final TopicSubReplyAdapter owner;
    public final TopicReply reply;

    public TopicReplyOpenAltClickListener(TopicSubReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // If no callback is set, the tap does nothing, but the instrumentation exit is still
        // reported.
        if (owner.callback != null) {
            owner.callback.openReply(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


}
