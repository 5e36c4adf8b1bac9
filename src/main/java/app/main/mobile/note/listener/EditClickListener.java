/*
 * Captures the row, its menu window, the reply and a root reply when the menu is built. A tap
 * closes the window and forwards the reply to the row's listener through onEditClick.
 */
package app.main.mobile.note.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The edit button of the reply menu: closes the menu and asks to edit the reply; root is the
 * reply it belongs to when it is a sub-reply.
 */
@NBSInstrumented
public class EditClickListener implements View.OnClickListener {
    public final NoteReplyItem replyItem;
    public final PopupWindow popupWindow;
    public final TopicReply reply;
    public final TopicReply root;

    public EditClickListener(NoteReplyItem replyItem, PopupWindow popupWindow, TopicReply reply, TopicReply root) {
        this.replyItem = replyItem;
        this.popupWindow = popupWindow;
        this.reply = reply;
        this.root = root;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit bracket the click for the instrumentation, and the exit call runs on both
        // branches.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popupWindow.dismiss();
        // With no listener set on the row, the tap only closes the menu.
        if (replyItem.listener != null) {
            replyItem.listener.onEditClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
