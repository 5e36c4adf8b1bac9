/*
 * Turns a click on a reply row into a delete request: the bound reply is handed to the adapter's
 * replyListener. When no listener is set, the click only runs the instrumentation enter and exit
 * hooks.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyClickListener3 implements View.OnClickListener {
    public final TopicReplyAdapter owner;
    public final TopicReply reply;

    public ReplyClickListener3(TopicReplyAdapter owner, TopicReply reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (owner.replyListener != null) {
            owner.replyListener.onDeleteClick(reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
