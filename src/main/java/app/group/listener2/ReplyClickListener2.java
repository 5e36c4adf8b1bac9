/*
 * Reports a click on a topic reply to the adapter's ReplyCallback, passing the reply and its list
 * position, both fixed when the listener was built.
 */
package app.group.listener2;

import android.view.View;

import app.group.reply.ReplyCallback;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener2 implements View.OnClickListener {
    public final TopicReplyAdapter adapter;
    public final TopicReply reply;
    /**
     * Captured at bind time, so it no longer matches if rows shift without being bound again.
     */
    public final int position;

    public ReplyClickListener2(TopicReplyAdapter adapter, TopicReply reply, int position) {
        this.adapter = adapter;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is read at click time, so one set or cleared after binding still takes
        // effect; a null callback makes the click do nothing.
        ReplyCallback callback = adapter.callback;
        if (callback != null) {
            callback.onReplyClick(reply, position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
