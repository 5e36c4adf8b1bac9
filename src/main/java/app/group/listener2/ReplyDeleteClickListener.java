/*
 * Deletes one reply from a popup menu of TopicReplyAdapter.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyDeleteClickListener implements View.OnClickListener {

    public final TopicReplyAdapter host;
    public final PopupWindow popup;
    public final TopicReply reply;

    public ReplyDeleteClickListener(TopicReplyAdapter host, PopupWindow popup, TopicReply reply) {
        this.host = host;
        this.popup = popup;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The popup is dismissed first, so it closes even when the adapter has no callback. Only
        // then is deleteReply called with the reply bound at construction.
        popup.dismiss();
        if (TopicReplyAdapter.getCallback(host) != null) {
            TopicReplyAdapter.getCallback(host).deleteReply(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
