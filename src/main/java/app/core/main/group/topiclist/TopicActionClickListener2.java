package app.core.main.group.topiclist;

import android.view.View;
import app.study.main.group.topic.TopicListFragment2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The right button when forwarding is the only menu entry: forwards the group at once.
 */
@NBSInstrumented
public class TopicActionClickListener2 implements View.OnClickListener {

    public final TopicListFragment2 owner;

    public TopicActionClickListener2(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TopicListFragment2.callOnForwardClicked(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
