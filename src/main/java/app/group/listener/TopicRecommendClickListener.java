/*
 * Click listener that passes its topic to onTopicShareClick on the listener read from the adapter
 * on each click. The instrumentation enter and exit calls bracket that single call.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicRecommendClickListener implements View.OnClickListener {
    public TopicRecommendClickListener(TopicRootAdapter holder, Topic topic) {
        this.adapter = holder;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicRootAdapter.getListener(adapter).onTopicShareClick(this.topic);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final TopicRootAdapter adapter;
    public final Topic topic;
}
