/*
 * Popup menu action that closes the popup and passes the bound reply to the adapter callback's
 * onReplyEdit. When the adapter has no callback, the click only closes the popup.
 */
package app.group.reply;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyEditClickListener implements View.OnClickListener {
    public final TopicSubReplyAdapter owner;
    public final PopupWindow popupWindow;
    public final TopicReply reply;

    public ReplyEditClickListener(TopicSubReplyAdapter owner, PopupWindow popupWindow, TopicReply reply) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popupWindow.dismiss();
        // callback is read at click time, so a callback set after this listener was built is still
        // used.
        if (owner.callback != null) {
            owner.callback.onReplyEdit(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
