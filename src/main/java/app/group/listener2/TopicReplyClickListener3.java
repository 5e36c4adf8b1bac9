/*
 * Click handler for a reply row. It forwards the reply to the adapter's replyListener unless the
 * adapter's click-consumed flag is set. In that case it clears the flag and swallows the click, so
 * one consumed event suppresses exactly one click.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyClickListener3 implements View.OnClickListener {
    public final TopicReplyAdapter owner;
    public final TopicReply reply;

    public TopicReplyClickListener3(TopicReplyAdapter topicReplyAdapter, TopicReply reply) {
        this.owner = topicReplyAdapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The exit call also runs on this early return, keeping every enter call paired with an
        // exit.
        if (TopicReplyAdapter.isClickConsumed(owner)) {
            TopicReplyAdapter.setClickConsumed(owner, false);
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        owner.replyListener.onReplyClick(reply);
        NBSActionInstrumentation.onClickEventExit();
    }

}
