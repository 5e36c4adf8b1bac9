/*
 * Click handler that reports a topic reply through the adapter's replyListener.onReportClick and
 * skips the call when no listener is set. Instrumentation enter and exit calls wrap the body.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyClickListener3 implements View.OnClickListener {

    public final TopicReplyAdapter owner;
    public final TopicReply reply;

    public TopicReplyClickListener3(TopicReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (owner.replyListener != null) {
            owner.replyListener.onReportClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
