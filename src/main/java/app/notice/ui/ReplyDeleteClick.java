/*
 * Click handler for the delete item of a reply's popup menu. It closes the popup, then deletes the
 * reply through ReplyListMenuAdapter.removeReply, which calls the adapter's deleteReply.
 */
package app.notice.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyDeleteClick implements View.OnClickListener {
    public final ReplyListMenuAdapter adapter;
    public final PopupWindow window;
    public final TopicReply reply;

    public ReplyDeleteClick(ReplyListMenuAdapter adapter, PopupWindow window, TopicReply reply) {
        this.adapter = adapter;
        this.window = window;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed before deleteReply runs, so the menu is off the screen before the
        // deletion begins.
        window.dismiss();
        ReplyListMenuAdapter.removeReply(adapter, reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
