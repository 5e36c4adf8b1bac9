/*
 * Popup menu action for a reply. It closes the popup, then puts the reply's content on the system
 * clipboard using the context of the owning TopicSubReplyAdapter. A null reply only closes the
 * popup.
 */
package app.group.reply;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyCopyClickListener implements View.OnClickListener {
    public final TopicSubReplyAdapter owner;
    public final PopupWindow popupWindow;
    public final TopicReply reply;

    public ReplyCopyClickListener(TopicSubReplyAdapter owner, PopupWindow popupWindow, TopicReply reply) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed before the null check, so it closes even when there is nothing to
        // copy.
        popupWindow.dismiss();
        if (null == reply) {
            // The exit call is repeated before the early return, so each enter call gets a
            // matching exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Uses android.text.ClipboardManager, whose setText stores plain text.
        ClipboardManager cmb = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(reply.getContent());
        NBSActionInstrumentation.onClickEventExit();
    }
}
