/*
 * Handles a click on a whole TopicSubListAdapter row by asking the adapter's topic listener to
 * open the row's Topic through onTopicOpen.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicSubItemClickListener implements View.OnClickListener {
    public final TopicSubListAdapter adapter;
    public final Topic topic;

    public TopicSubItemClickListener(TopicSubListAdapter topicSubListAdapter, Topic topic) {
        this.adapter = topicSubListAdapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The listener is fetched on each click and skipped when null, so the row only responds
        // once a listener has been registered.
        if (TopicSubListAdapter.getTopicListener(this.adapter) != null) {
            TopicSubListAdapter.getTopicListener(this.adapter).onTopicOpen(this.topic);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
