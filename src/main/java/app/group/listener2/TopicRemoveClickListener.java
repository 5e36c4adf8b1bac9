/*
 * Click handler that asks the topic sub-list adapter's topic listener to remove the topic bound to
 * this row.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicRemoveClickListener implements View.OnClickListener {
    public final TopicSubListAdapter adapter;
    public final Topic topic;

    public TopicRemoveClickListener(TopicSubListAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up at click time. If the adapter has none, the click does nothing
        // apart from the instrumentation enter and exit calls.
        if (TopicSubListAdapter.getTopicListener(adapter) != null) {
            TopicSubListAdapter.getTopicListener(adapter).onRemove(topic);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
