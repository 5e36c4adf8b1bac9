/*
 * Popup menu action carrying two replies. It closes the popup and hands both, in constructor
 * order, to the adapter callback's onReplyPair. When the adapter has no callback, it only closes
 * the popup.
 */
package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyPairClickListener implements View.OnClickListener {
    public final TopicSubReplyAdapter owner;
    public final PopupWindow popupWindow;
    public final TopicReply reply;
    /**
     * Passed as the second argument to onReplyPair, and neither reply is null-checked here.
     */
    public final TopicReply secondReply;

    public ReplyPairClickListener(TopicSubReplyAdapter owner, PopupWindow popupWindow, TopicReply reply, TopicReply secondReply) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.reply = reply;
        this.secondReply = secondReply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissal happens before the callback check, so the popup closes either way.
        popupWindow.dismiss();
        if (owner.callback != null) {
            owner.callback.onReplyPair(reply, secondReply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
