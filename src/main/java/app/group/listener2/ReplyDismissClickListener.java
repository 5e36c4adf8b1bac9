/*
 * Click handler for a popup item on a topic reply. It closes the popup, then passes the reply and
 * a second reply to the adapter's reply listener, all between the click-event instrumentation
 * enter and exit calls.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyDismissClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final TopicReply reply;
    public final TopicReplyAdapter topicReplyAdapter;

    public ReplyDismissClickListener(TopicReplyAdapter topicReplyAdapter, PopupWindow popupWindow, TopicReply reply, TopicReply replyOther) {
        this.topicReplyAdapter = topicReplyAdapter;
        this.popupWindow = popupWindow;
        this.reply = reply;
        this.replyOther = replyOther;
    }

    public final TopicReply replyOther;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed before the listener is called, so it is already closed by the
        // time the listener runs.
        popupWindow.dismiss();
        topicReplyAdapter.replyListener.onPopupItemClick(reply, replyOther);
        NBSActionInstrumentation.onClickEventExit();
    }
}
