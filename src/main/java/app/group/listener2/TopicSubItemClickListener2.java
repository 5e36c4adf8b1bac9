/*
 * Click handler that opens a topic from a TopicSubListAdapter row by calling the listener's
 * onTopicOpen. The alternate-click handler on the same adapter uses onTopicAltClick instead.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicSubItemClickListener2 implements View.OnClickListener {
    public final TopicSubListAdapter adapter;
    public final Topic topic;

    public TopicSubItemClickListener2(final TopicSubListAdapter adapter, final Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set the click does nothing, and the instrumentation exit call still
        // runs.
        if (TopicSubListAdapter.getTopicListener(adapter) != null) {
            TopicSubListAdapter.getTopicListener(adapter).onTopicOpen(topic);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
