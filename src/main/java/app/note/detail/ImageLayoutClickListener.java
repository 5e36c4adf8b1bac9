/*
 * Forwards a tap on a reply's image area to the adapter's reply listener through onReportClick. It
 * passes the reply that was bound when this listener was made.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Tap on the reply's image area: the reply goes to the adapter's reply listener, if one is set.
 */
@NBSInstrumented
public class ImageLayoutClickListener implements View.OnClickListener {
    public final TopicReplyAdapter2 owner;
    public final TopicReply reply;

    public ImageLayoutClickListener(TopicReplyAdapter2 owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time, so one set after binding is still used. Without a
        // listener the tap is dropped.
        if (owner.replyListener != null) {
            owner.replyListener.onReportClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
