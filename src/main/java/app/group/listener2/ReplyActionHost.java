package app.group.listener2;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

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

    /** The reply menu of the adapter whose row this is. */
    public void showReplyMenu(TopicReply reply, TopicReply subReply, View toolbar, TextView replyText, View dim) {
        adapter.showReplyMenu(reply, subReply, toolbar, replyText, dim);
    }

    /** Shows the reply's pictures, from the one tapped. */
    public static void openImagePreview(ReplyActionHost host, ArrayList images, int index) {
        TopicReplyAdapter.previewImages(host.adapter, images, index);
    }
}
