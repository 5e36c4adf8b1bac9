/*
 * Popup menu action that closes the popup and then asks the owning TopicSubReplyAdapter to show
 * its delete dialog for the bound reply, between instrumentation enter and exit calls.
 */
package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyDeleteClickListener implements View.OnClickListener {
    public final TopicSubReplyAdapter owner;
    public final PopupWindow popupWindow;
    public final TopicReply reply;

    public ReplyDeleteClickListener(TopicSubReplyAdapter owner, PopupWindow popupWindow, TopicReply reply) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popupWindow.dismiss();
        // The reply is passed through without a null check.
        owner.showDeleteDialog(reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
