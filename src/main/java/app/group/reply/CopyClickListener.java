/*
 * Handles a click from a reply popup by dismissing the popup and then copying the reply's text to
 * the system clipboard through the owning adapter's context.
 */
package app.group.reply;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CopyClickListener implements View.OnClickListener{

    public final ReplyAdapter owner;
    public final PopupWindow popup;
    public final TopicReply reply;


    public CopyClickListener(ReplyAdapter owner,
                             PopupWindow popup,
                             TopicReply reply) {
        this.owner = owner;
        this.popup = popup;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit instrumentation hooks bracket the handler, and both return paths call the
        // exit hook so the two stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        // The popup is closed even when there is no reply to copy.
        if (reply == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE, and the result is cast to the
        // older android.text ClipboardManager, which takes plain text.
        ClipboardManager cm = (ClipboardManager) owner.mContext
                                                      .getSystemService(
                                                          "clipboard");
        cm.setText(reply.getContent());
        NBSActionInstrumentation.onClickEventExit();
    }
}
