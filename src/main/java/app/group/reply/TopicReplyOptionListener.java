/*
 * Popup menu handler that closes the popup and then passes the stored reply to the adapter's
 * delete listener, if one is set.
 */
package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyOptionListener implements View.OnClickListener {

    public final ReplyAdapter presenter;
    public final PopupWindow dialog;
    public final TopicReply topicReply;

    public TopicReplyOptionListener(ReplyAdapter topicReplyHandler, PopupWindow popupWindow, TopicReply topicReply) {
        this.presenter = topicReplyHandler;
        this.dialog = popupWindow;
        this.topicReply = topicReply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        dialog.dismiss();
        // The popup is dismissed before this check, so with no delete listener the click only
        // closes it; the getter is called twice and must return the same listener both times.
        if (ReplyAdapter.getDeleteListenerOf(presenter) != null) {
            ReplyAdapter.getDeleteListenerOf(presenter).onDelete(topicReply);

        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
