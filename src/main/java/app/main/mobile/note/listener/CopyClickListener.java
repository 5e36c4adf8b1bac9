/*
 * Created for one open reply menu, it holds the row, the menu window and the reply. A tap closes
 * the window, gets the row's context through NoteReplyItem.getItemContext and writes the reply
 * content to the system clipboard.
 */
package app.main.mobile.note.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The copy button of the reply menu: puts the reply's text on the clipboard and closes the menu.
 */
@NBSInstrumented
public class CopyClickListener implements View.OnClickListener {
    public final NoteReplyItem replyItem;
    public final PopupWindow popupWindow;
    public final TopicReply reply;

    public CopyClickListener(NoteReplyItem replyItem, PopupWindow popupWindow, TopicReply reply) {
        this.replyItem = replyItem;
        this.popupWindow = popupWindow;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the click for the instrumentation, so the work between
        // them is counted as part of the click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popupWindow.dismiss();
        Context context = NoteReplyItem.getItemContext(replyItem);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label, and setPrimaryClip replaces whatever was on the clipboard
        // before.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, reply.getContent()));
        NBSActionInstrumentation.onClickEventExit();
    }
}
