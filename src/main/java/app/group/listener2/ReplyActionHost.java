package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyActionHost implements View.OnClickListener {
    public final TopicReplyAdapter adapter;
    public final TopicReply reply;

    public ReplyActionHost(TopicReplyAdapter topicReplyAdapter, TopicReply topicReply) {
        this.adapter = topicReplyAdapter;
        this.reply = topicReply;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A set skip flag swallows exactly one click and is then cleared. The praise callback
        // fires only when the flag is not set.
        if (TopicReplyAdapter.isSkipClick(this.adapter)) {
            TopicReplyAdapter.setSkipClick(this.adapter, false);
        } else {
            this.adapter.replyListener.onPraiseClick(this.reply);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
