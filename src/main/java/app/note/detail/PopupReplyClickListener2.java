/*
 * Popup-menu action that dismisses the popup and passes the chosen reply and its parent reply to
 * the adapter's replyListener through onSubReplyClick.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 弹出菜单处理
 */
@NBSInstrumented
public class PopupReplyClickListener2 implements View.OnClickListener {
    public final TopicReplyAdapter2 owner;
    public final PopupWindow window;
    public final TopicReply reply;
    public final TopicReply parentReply;

    public PopupReplyClickListener2(TopicReplyAdapter2 owner, PopupWindow window, TopicReply reply, TopicReply parentReply) {
        this.owner = owner;
        this.window = window;
        this.reply = reply;
        this.parentReply = parentReply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The popup closes even when no listener is set.
        window.dismiss();
        // replyListener is read at click time, so a listener set after this popup was built is
        // still used.
        if (owner.replyListener != null) {
            owner.replyListener.onSubReplyClick(reply, parentReply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
