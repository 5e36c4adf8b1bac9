/*
 * Click handler for a topic's creator in a sub list. It forwards the topic's creator puid to the
 * adapter's topic listener, between the instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicCreatorClickListener2 implements View.OnClickListener {
    public final Topic topic;
    public final TopicSubListAdapter adapter;

    public TopicCreatorClickListener2(TopicSubListAdapter topicSubListAdapter, Topic topic) {
        this.adapter = topicSubListAdapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener may be unset, and then the click does nothing beyond the instrumentation
        // calls.
        if (TopicSubListAdapter.getTopicListener(adapter) != null) {
            TopicSubListAdapter.getTopicListener(adapter).onUserClick(topic.getCreate_puid());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
