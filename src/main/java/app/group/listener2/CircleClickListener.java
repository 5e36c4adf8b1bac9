/*
 * Click listener on a topic row that opens the topic list for the circle the topic belongs to,
 * using the adapter's context.
 */
package app.group.listener2;

import android.view.View;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CircleClickListener implements View.OnClickListener {

    public final TopicAdapter owner;
    public final Topic topic;

    public CircleClickListener(TopicAdapter owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The circle id becomes a string by concatenation with "", the circle name is passed along
        // as the last argument, and the third argument is null.
        GroupNavigator.openTopicListById(owner.getContext(), topic.getCircle().getcId() + "", null, topic.getCircle().getcName());
        NBSActionInstrumentation.onClickEventExit();
    }
}
