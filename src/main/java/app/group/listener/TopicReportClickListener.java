/*
 * Click listener that passes its topic to onAttentionClick on the adapter's current listener,
 * between the instrumentation enter and exit calls. The constructor's holder argument is stored as
 * adapter.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicReportClickListener implements View.OnClickListener {
    public TopicReportClickListener(TopicRootAdapter holder, Topic topic) {
        this.adapter = holder;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicRootAdapter.getListener(adapter).onAttentionClick(topic);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final TopicRootAdapter adapter;
    public final Topic topic;

}
