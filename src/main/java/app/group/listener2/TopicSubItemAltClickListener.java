/*
 * Click handler for the alternate action on a topic row in TopicSubListAdapter. It forwards the
 * topic to the listener's onTopicAltClick when a listener is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicSubItemAltClickListener implements View.OnClickListener {
    public final TopicSubListAdapter adapter;
    public final Topic topic;

    public TopicSubItemAltClickListener(TopicSubListAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set the click does nothing, and the instrumentation exit call still
        // runs.
        if (TopicSubListAdapter.getTopicListener(adapter) != null) {
            TopicSubListAdapter.getTopicListener(adapter).onTopicAltClick(topic);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
