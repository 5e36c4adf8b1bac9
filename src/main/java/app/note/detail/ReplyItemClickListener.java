/*
 * Click handler that reports a reply through the owning adapter's reply listener.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyItemClickListener implements View.OnClickListener {
    public final TopicReplyAdapter2 owner;
    public final TopicReply reply;

    public ReplyItemClickListener(TopicReplyAdapter2 owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read at click time, so one set on the adapter after this handler was
        // created is still used. With none set, the click does nothing.
        NoteReplyItem.ReplyActionListener replyListener = owner.replyListener;
        if (replyListener != null) {
            replyListener.onReportClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
