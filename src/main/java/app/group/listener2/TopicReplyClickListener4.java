/*
 * Click handler for a reply row that passes the reply to the adapter's action listener, unless the
 * adapter's suppressed flag is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyClickListener4 implements View.OnClickListener {
    public final TopicReplyAdapter owner;
    public final TopicReply reply;

    public TopicReplyClickListener4(TopicReplyAdapter adapter, TopicReply reply) {
        this.owner = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A set flag swallows exactly one click: the flag is cleared and onReply is skipped, so
        // the next click goes through.
        if (TopicReplyAdapter.isSuppressed(owner)) {
            TopicReplyAdapter.setSuppressed(owner, false);
        } else {
            owner.actionListener.onReply(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
