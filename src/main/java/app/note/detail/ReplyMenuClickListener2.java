/*
 * Click handler for an entry in a reply's popup menu: it closes the popup window first, then
 * passes the reply to the praise callback of the listener currently held by TopicReplyAdapter2.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyMenuClickListener2 implements View.OnClickListener {
    public final TopicReplyAdapter2 menuHolder;
    public final TopicReply reply;
    public final PopupWindow window;

    public ReplyMenuClickListener2(TopicReplyAdapter2 menuHolder, PopupWindow win, TopicReply reply){
        this.menuHolder = menuHolder;
        this.window = win;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The window is closed before the callback runs, even when no listener is set.
        this.window.dismiss();
        // The listener is read from the provider at click time rather than at construction, so the
        // most recently assigned one is used; when it is null, only the popup closes.
        NoteReplyItem.ReplyActionListener listener = menuHolder.replyListener;
        if (listener != null) {
            listener.onPraiseClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
