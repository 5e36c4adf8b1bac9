/*
 * Copy action for one reply's popup menu: it closes the popup and puts the reply's text on the
 * system clipboard through the legacy text ClipboardManager.
 */
package app.group.listener2;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyCopyClickListener implements View.OnClickListener {
    public final TopicReplyAdapter host;
    public final PopupWindow window;
    public final TopicReply reply;

    public ReplyCopyClickListener(TopicReplyAdapter host, PopupWindow window, TopicReply reply) {
        this.host = host;
        this.window = window;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dismissing first closes the menu even when there is nothing to copy.
        this.window.dismiss();
        // A null reply returns early. Each path calls onClickEventExit exactly once, so this
        // branch repeats the exit call before returning.
        if (this.reply == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ((ClipboardManager) this.host.context.getSystemService("clipboard")).setText(this.reply.getContent());
        NBSActionInstrumentation.onClickEventExit();
    }
}
