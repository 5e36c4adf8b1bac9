/*
 * Click handler bound to one reply that forwards it to the adapter's reply listener as an edit
 * click. Nothing happens when the adapter has no listener set.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyDeleteClickListener implements View.OnClickListener {
    public final TopicReply reply;
    public final TopicReplyAdapter owner;

    public ReplyDeleteClickListener(TopicReplyAdapter topicReplyAdapter, TopicReply topicReply) {
        this.owner = topicReplyAdapter;
        this.reply = topicReply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is read at click time, so a listener set after the view was bound still
        // receives the click.
        if (this.owner.replyListener != null) {
            this.owner.replyListener.onEditClick(this.reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
