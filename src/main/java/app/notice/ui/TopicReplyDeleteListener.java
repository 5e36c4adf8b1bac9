/*
 * Popup menu action that closes the menu and passes the bound reply to the adapter's listener
 * through onReplyAction.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyDeleteListener implements View.OnClickListener {
    public final ReplyListMenuAdapter owner;
    public final PopupWindow window;
    public final TopicReply reply;

    public TopicReplyDeleteListener(ReplyListMenuAdapter owner, PopupWindow window, TopicReply reply) {
        this.owner = owner;
        this.window = window;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        window.dismiss();
        // The listener is read from the adapter at click time; with none set, the click only
        // closes the menu. The reply is not null-checked here.
        if (owner.listener != null) {
            owner.listener.onReplyAction(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
