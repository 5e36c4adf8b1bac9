/*
 * Click handler bound to one TopicReply. It forwards that reply to the adapter's reply listener as
 * a report click.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener8 implements View.OnClickListener {
    public final TopicReplyAdapter2 adapter;
    public final TopicReply reply;

    public ReplyClickListener8(TopicReplyAdapter2 adapter, TopicReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time, so a listener set or cleared later takes effect.
        // With none set, the click only runs the hooks.
        if (this.adapter.replyListener != null) {
            this.adapter.replyListener.onReportClick(this.reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
