/*
 * Popup menu action that closes the menu and asks the adapter's reply helper to reply to reply1,
 * passing reply's id as the replied-to id.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyActionListener implements View.OnClickListener {
    public final ReplyListMenuAdapter owner;
    public final PopupWindow window;
    public final TopicReply reply;
    public final TopicReply reply1;

    public TopicReplyActionListener(ReplyListMenuAdapter owner, PopupWindow window, TopicReply reply, TopicReply reply1) {
        this.owner = owner;
        this.window = window;
        this.reply = reply;
        this.reply1 = reply1;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The window is dismissed first and unconditionally, before any reply is started.
        window.dismiss();
        // -1 when there is no replied-to reply
        long repliedId = reply != null ? reply.getId() : -1;
        // For example, a reply with id 57 yields 57 and a null reply yields -1; reply1 is passed
        // either way.
        ReplyListMenuAdapter.getReplyHelper(owner).replyTo(reply1, repliedId);
        NBSActionInstrumentation.onClickEventExit();
    }
}
