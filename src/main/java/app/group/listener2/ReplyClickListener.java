/*
 * Forwards a click on one reply to the adapter's replyListener, unless the adapter's
 * click-suppressed flag is set. In that case the click is swallowed and the flag cleared.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener implements View.OnClickListener
{
    public final TopicReply reply;
    public final TopicReplyAdapter owner;

    public ReplyClickListener(TopicReplyAdapter owner, TopicReply reply) {
        super();
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // A set flag swallows exactly one click, because it is reset here; the next click reaches
        // the listener.
        if(TopicReplyAdapter.isClickSuppressed(this.owner)) {
            TopicReplyAdapter.setClickSuppressed(this.owner, false);
        }
        else {
            this.owner.replyListener.onReplyClick(this.reply);
        }

        NBSActionInstrumentation.onClickEventExit();
    }
}
