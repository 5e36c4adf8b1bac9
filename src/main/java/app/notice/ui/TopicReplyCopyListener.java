/*
 * Popup menu action that closes the menu and copies the bound reply's content to the clipboard
 * through the android.text.ClipboardManager interface.
 */
package app.notice.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReplyCopyListener implements View.OnClickListener {
    public final ReplyListMenuAdapter owner;
    public final PopupWindow window;
    public final TopicReply reply;

    public TopicReplyCopyListener(ReplyListMenuAdapter owner, PopupWindow window, TopicReply reply) {
        this.owner = owner;
        this.window = window;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The menu closes before the null check, so it closes even when there is nothing to copy;
        // the early return still calls the exit hook.
        window.dismiss();
        if (reply == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The clipboard service is looked up through the adapter's context. The cast to
        // android.text.ClipboardManager works because android.content.ClipboardManager extends it.
        ClipboardManager clipboardManager = (ClipboardManager)
                ReplyListMenuAdapter.getContext(owner)
                        .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(reply.getContent());
        NBSActionInstrumentation.onClickEventExit();
    }
}
