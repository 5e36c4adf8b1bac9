/*
 * Popup-menu action that closes the popup and copies one topic reply's text to the system
 * clipboard, reaching the clipboard service through the adapter's context.
 */
package app.note.detail;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CopyReplyClickListener implements View.OnClickListener {
    public final TopicReplyAdapter2 owner;
    public final PopupWindow window;
    public final TopicReply reply;

    public CopyReplyClickListener(TopicReplyAdapter2 owner, PopupWindow window, TopicReply reply) {
        this.owner = owner;
        this.window = window;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The popup is dismissed before the null check, so it closes even when there is no reply
        // to copy.
        window.dismiss();
        if (reply == null) {
            // The exit call must also run on this early return, so every enter call is paired with
            // an exit.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ClipboardManager cmb = (ClipboardManager) owner.context.getSystemService(
                Context.CLIPBOARD_SERVICE);
        cmb.setText(reply.getContent());
        NBSActionInstrumentation.onClickEventExit();
    }
}
