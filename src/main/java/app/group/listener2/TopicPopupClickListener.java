package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicPopupClickListener implements View.OnClickListener {
    public final TopicListFragment owner;
    public final Topic topic;

    public TopicPopupClickListener(TopicListFragment owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The menu popup may never have been created, so it is null-checked. It is only dismissed
        // while showing.
        if (TopicListFragment.getMenuPopup(owner) != null && TopicListFragment.getMenuPopup(owner).isShowing()) {
            TopicListFragment.getMenuPopup(owner).dismiss();
        }
        // The topic is marked read whether or not a popup was open.
        TopicListFragment.markTopicRead(owner, topic);
        NBSActionInstrumentation.onClickEventExit();
    }
}
