/*
 * Holds the row, the menu window and the reply chosen when the menu opened. On a tap it hands that
 * reply to the row's showDeleteDialog, which does the confirming.
 */
package app.main.mobile.note.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The delete button of the reply menu: closes the menu and asks to confirm the delete.
 */
@NBSInstrumented
public class DeleteClickListener implements View.OnClickListener {
    public final NoteReplyItem replyItem;
    public final PopupWindow popupWindow;
    public final TopicReply reply;

    public DeleteClickListener(NoteReplyItem replyItem, PopupWindow popupWindow, TopicReply reply) {
        this.replyItem = replyItem;
        this.popupWindow = popupWindow;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The menu is closed first so it does not stay open under the dialog.
        popupWindow.dismiss();
        // The reply passed is the one captured when the menu was built, not whatever the row shows
        // now.
        replyItem.showDeleteDialog(reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
