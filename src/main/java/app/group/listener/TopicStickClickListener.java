/*
 * Click listener that calls onTopicPraise on the adapter's listener with its topic and false.
 * TopicAttachmentShowListener makes the same call with true, so the flag alone tells the listener
 * which of the two clicks happened.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicStickClickListener implements View.OnClickListener {
    public TopicStickClickListener(TopicRootAdapter holder, Topic topic) {
        this.adapter = holder;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicRootAdapter.getListener(adapter).onTopicPraise(topic, false);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final TopicRootAdapter adapter;
    public final Topic topic;
}
