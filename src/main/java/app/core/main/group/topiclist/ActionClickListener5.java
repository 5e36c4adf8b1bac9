package app.core.main.group.topiclist;

import android.view.View;
import app.study.main.group.topic.TopicListFragment2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The share button a non-member sees on the topic list: asks before sharing the group.
 */
@NBSInstrumented
public class ActionClickListener5 implements View.OnClickListener {

    public final TopicListFragment2 owner;

    public ActionClickListener5(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicListFragment2.callOnShareClicked(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
