/*
 * Click handler on a topic row's creator. It passes the held topic's creator id to the
 * TopicAdapter's listener, when one is set.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicCreatorClickListener3 implements View.OnClickListener {
    public final Topic topic;
    public final TopicAdapter owner;

    public TopicCreatorClickListener3(TopicAdapter owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // getListener is called twice, so it must return the same listener for both the check and
        // the call.
        if (TopicAdapter.getListener(this.owner) != null) {
            TopicAdapter.getListener(this.owner).onCreatorClick(this.topic.getCreaterId());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
