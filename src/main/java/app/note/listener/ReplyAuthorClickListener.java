/*
 * Reports a tap on a reply's author to the reply item's listener, passing the author's user id and
 * puid as strings.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.note.widget.NoteReplyItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyAuthorClickListener implements View.OnClickListener {
    public final NoteReplyItem replyItem;
    public final TopicReply reply;

    public ReplyAuthorClickListener(NoteReplyItem replyItem, TopicReply reply) {
        this.replyItem = replyItem;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Concatenating with "" turns each id into a String. Numbers become their decimal text,
        // and a null reference becomes "null".
        replyItem.listener.onUserClick("" + reply.getCreater_id(), "" + reply.getCreaterPuid());
        NBSActionInstrumentation.onClickEventExit();
    }
}
