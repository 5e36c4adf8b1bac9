package app.mobile.main.group.topic;

import android.view.View;
import app.study.main.group.topic.TopicListFragment2;
import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Moves the topic to another folder, from the topic's operation popup. The popup closes first.
 */
@NBSInstrumented
public class TopicPopupClickListener implements View.OnClickListener {

    public final TopicListFragment2 owner;
    public final Topic topic;

    public TopicPopupClickListener(TopicListFragment2 owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (TopicListFragment2.getPopupWindow(owner) != null && TopicListFragment2.getPopupWindow(owner).isShowing()) {
            TopicListFragment2.getPopupWindow(owner).dismiss();
        }
        TopicListFragment2.accessMoveTopic(owner, topic);
        NBSActionInstrumentation.onClickEventExit();
    }
}
