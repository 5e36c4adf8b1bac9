/*
 * Click handler that asks its topic list fragment to start a new topic, wrapped in the
 * instrumentation agent's click enter and exit calls.
 */
package app.core.main.group.topiclist;

import android.view.View;
import app.study.main.group.topic.TopicListFragment2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The new-topic button of the topic list: opens the topic editor.
 */
@NBSInstrumented
public class NewTopicClickListener implements View.OnClickListener {

    public final TopicListFragment2 owner;

    public NewTopicClickListener(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The fragment's handler runs between the enter and exit calls, so the agent measures it
        // as part of the click.
        TopicListFragment2.callOnNewTopicClicked(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
