package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Toggles a topic's pinned state from its menu item.
 */
@NBSInstrumented
public class TopicMenuClickListener implements View.OnClickListener {

    public final TopicListFragment owner;
    public final Topic topic;

    public TopicMenuClickListener(TopicListFragment owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Closes any open menu popup first so it is not left showing during the change.
        if (TopicListFragment.getMenuPopup(owner) != null
                && TopicListFragment.getMenuPopup(owner).isShowing()) {
            TopicListFragment.getMenuPopup(owner).dismiss();
        }
        // A getTop value of 1 means pinned; any other value is treated as not pinned and pins it.
        if (topic.getTop() == 1) { // 取消置顶
            TopicListFragment.cancelTopTopic(owner, topic);
        } else { // 置顶该话题
            TopicListFragment.setTopTopic(owner, topic);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
