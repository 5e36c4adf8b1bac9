/*
 * Click handler for a reply popup's report entry. It closes the popup and then, if the reply item
 * has a listener, passes the captured reply to that listener's report callback.
 */
package app.note.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyPopupClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;
    public final TopicReply reply;
    public final NoteReplyItem replyItem;

    public ReplyPopupClickListener(NoteReplyItem replyItem, PopupWindow popupWindow, TopicReply reply) {
        this.replyItem = replyItem;
        this.popupWindow = popupWindow;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The popup is dismissed before the listener check, so it closes even when no listener is
        // attached.
        popupWindow.dismiss();
        if (replyItem.listener != null) {
            replyItem.listener.onReportClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
