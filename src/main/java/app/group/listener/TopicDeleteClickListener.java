/*
 * Click listener that sends its topic to onTopicPraiseClick on the adapter's listener, fetched
 * through TopicRootAdapter.getListener at click time. A later change of listener on the adapter
 * therefore takes effect without rebuilding this object.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicDeleteClickListener implements View.OnClickListener {

    public final TopicRootAdapter adapter;
    public final Topic topic;

    public TopicDeleteClickListener(TopicRootAdapter adapter, Topic topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicRootAdapter.getListener(adapter).onTopicPraiseClick(topic);
        NBSActionInstrumentation.onClickEventExit();
    }
}
