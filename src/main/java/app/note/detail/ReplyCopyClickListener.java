package app.note.detail;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyCopyClickListener implements View.OnClickListener {
    public final TopicReply reply;

    public final PopupWindow popup;
    public final TopicReplyAdapter owner;

    public ReplyCopyClickListener(TopicReplyAdapter owner, PopupWindow popup, TopicReply reply) {
        this.owner = owner;
        this.popup = popup;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unlike the other popup listeners, this one dismisses without a null check, so popup must
        // not be null.
        popup.dismiss();
        // With no reply, the popup still closes but the clipboard is left unchanged; the early
        // return keeps the exit call paired with the enter call.
        if (reply == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ((ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(reply.getContent());
        NBSActionInstrumentation.onClickEventExit();
    }
}
