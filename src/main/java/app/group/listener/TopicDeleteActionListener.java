/*
 * Click listener that sends its topic to onTopicReplyClick on the adapter's listener, wrapped in
 * the instrumentation enter and exit calls. The listener is looked up on each click, so a listener
 * set on the adapter after this object was made still receives it.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicDeleteActionListener implements View.OnClickListener {
    public final TopicRootAdapter adapter;
    public final Topic topic;

    public TopicDeleteActionListener(TopicRootAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicRootAdapter.getListener(adapter).onTopicReplyClick(this.topic);
        NBSActionInstrumentation.onClickEventExit();
    }
}
