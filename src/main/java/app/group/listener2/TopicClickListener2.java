/*
 * Click handler bound to one topic. On each click it forwards that topic to the owning adapter's
 * listener, doing nothing when no listener is set, and wraps the work in NBS action-tracing enter
 * and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public
class TopicClickListener2
implements View.OnClickListener {
    public final TopicAdapter owner;
    public final Topic        topic;

    public TopicClickListener2(TopicAdapter owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read from the owner at click time, so one set after this handler was
        // created is still used.
        if (TopicAdapter.getListener(owner) != null) {
            TopicAdapter.getListener(owner).onTopicClicked(topic);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
