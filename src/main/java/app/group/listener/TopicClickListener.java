/*
 * Forwards a tap on a topic row to the listener that the TopicRootAdapter returns at click time,
 * passing the topic captured when the row was bound. The instrumentation's enter and exit calls
 * wrap the call.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.TopicRootAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicClickListener implements View.OnClickListener {

public final TopicRootAdapter adapter;
public final Topic topic;

public TopicClickListener(TopicRootAdapter adapter, Topic topic) {
this.adapter = adapter;
this.topic = topic;
}

@Override
public void onClick(View v) {
NBSActionInstrumentation.onClickEventEnter(v, this);
TopicRootAdapter.getListener(adapter).onTopicClick(topic);
NBSActionInstrumentation.onClickEventExit();
}

}
