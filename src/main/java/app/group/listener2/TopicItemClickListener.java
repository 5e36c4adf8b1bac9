/*
 * Click listener on a topic row that reports the captured topic to the adapter's listener through
 * onTopicClicked.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicItemClickListener implements View.OnClickListener {

    public final TopicAdapter owner;
    public final Topic topic;

    public TopicItemClickListener(TopicAdapter owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up at click time, so one set later still takes effect; with none
        // set, the tap only runs the instrumentation calls.
        if (TopicAdapter.getListener(owner) != null) {
            TopicAdapter.getListener(owner).onTopicClicked(topic);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
