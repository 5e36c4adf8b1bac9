package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click on a reply's author; ids are passed on as strings.
 */
@NBSInstrumented
public class ReplyAuthorClickListener implements View.OnClickListener {

    public final ReplyAdapter owner;
    public final TopicReply reply;

    public ReplyAuthorClickListener(ReplyAdapter topicReplyHandler, TopicReply topicReply) {
        this.owner = topicReplyHandler;
        this.reply = topicReply;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Concatenating with "" turns the ids into strings, so a null value becomes "null" rather
        // than throwing; the click is ignored when no provider is set.
        if (ReplyAdapter.getFlowerProvider(owner) != null) {
            ReplyAdapter.getFlowerProvider(owner).onAuthorClick("" + reply.getCreater_id(), "" + reply.getCreaterPuid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
