/*
 * Click handler for a topic's pin menu entry. It closes the open popup, then unpins the topic if
 * it is pinned, or otherwise requests pinning.
 */
package app.group.listener2;

import android.view.View;

import app.study.main.group.topic.TopicListFragment2;

import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicMenuClickListener implements View.OnClickListener {

    public final TopicListFragment2 owner;
    public final Topic topic;

    public TopicMenuClickListener(TopicListFragment2 owner, Topic topic) {
        this.owner = owner;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null check covers an owner whose popup was never created; isShowing skips a popup
        // that is already closed.
        if (TopicListFragment2.getPopupWindow(owner) != null
                && TopicListFragment2.getPopupWindow(owner).isShowing()) {
            TopicListFragment2.getPopupWindow(owner).dismiss();
        }
        // Only a top value of 1 takes the unpin branch; every other value requests pinning.
        if (topic.getTop() == 1) { // 取消置顶
            TopicListFragment2.cancelTopTopic(owner, topic);
        } else { // 置顶该话题
            TopicListFragment2.accessRequestSetTop(owner, topic);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
