/*
 * Click handler on a topic's creator. It passes the topic's creator id to the topic adapter's
 * listener if one is set, between instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicCreaterClickListener implements View.OnClickListener {
    public final TopicAdapter owner;
    public final Topic topic;

    public TopicCreaterClickListener(TopicAdapter owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TopicAdapter.getListener(this.owner) != null) {
            // Only the creator id is forwarded, not the topic itself.
            TopicAdapter.getListener(this.owner).onCreatorClick(this.topic.getCreaterId());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
