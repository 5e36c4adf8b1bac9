/*
 * Forwards a click to the ReplyAdapter's reply listener as onReplyPositionClick. It passes both
 * the reply and the row position captured at construction, with instrumentation hooks around the
 * call.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyItemClickListener implements View.OnClickListener {
    public final int position;
    public final TopicReply reply;
    public final ReplyAdapter host;

    public TopicReplyItemClickListener(ReplyAdapter host, TopicReply reply, int position) {
        this.host = host;
        this.reply = reply;
        // The position is fixed when the listener is built, so it reports the row as it was bound,
        // not any later position.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ReplyAdapter.getReplyListener(this.host) != null) {
            ReplyAdapter.getReplyListener(this.host).onReplyPositionClick(this.reply, this.position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
