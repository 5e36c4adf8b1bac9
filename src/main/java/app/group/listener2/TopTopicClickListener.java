/*
 * Click handler for a pinned topic in ViewTopTopic. When the view has a top-topic listener, it
 * hides the given TextView and reports the topic through onTopTopicClick.
 */
package app.group.listener2;

import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.ViewTopTopic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopTopicClickListener implements View.OnClickListener {
    public final ViewTopTopic topicView;
    public final TextView textView;
    public final Topic topic;

    public TopTopicClickListener(ViewTopTopic topicView, TextView textView, Topic topic) {
        this.topicView = topicView;
        this.textView = textView;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Without a listener the click changes nothing, and the TextView stays visible.
        if (ViewTopTopic.getTopTopicListener(topicView) != null) {
            // The TextView is hidden before the callback runs, so the callback always finds it
            // gone.
            textView.setVisibility(View.GONE);
            ViewTopTopic.getTopTopicListener(topicView).onTopTopicClick(topic);
        }
        NBSActionInstrumentation.onClickEventExit();

    }
}
