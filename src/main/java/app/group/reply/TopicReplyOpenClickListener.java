/*
 * Click listener bound to one TopicReply that calls openReply on the TopicSubReplyAdapter
 * callback. It behaves exactly like TopicReplyOpenAltClickListener.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyOpenClickListener implements View.OnClickListener {

    public final TopicSubReplyAdapter owner;
    public final TopicReply reply;

    public TopicReplyOpenClickListener(TopicSubReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The callback is read at tap time, so one set after binding is still used, and a null
        // callback skips the call.
        if (owner.callback != null) {
            owner.callback.openReply(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


}
