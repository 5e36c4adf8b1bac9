/*
 * Passes a tap on the delete action straight to the reply item's listener, along with the reply
 * given at construction. Unlike the notebook listeners there is no null check, so the item's
 * listener must be set before this can be clicked.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Listener for deleting the long click item
 */
@NBSInstrumented
public class ReplyDeleteClickListener implements View.OnClickListener {
    public final NoteReplyItem item;
    public final TopicReply reply;

    public ReplyDeleteClickListener(NoteReplyItem item, TopicReply reply) {
        this.item = item;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        item.listener.onDeleteClick(reply);
        NBSActionInstrumentation.onClickEventExit();
    }
}
