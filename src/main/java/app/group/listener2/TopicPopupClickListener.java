/*
 * Menu item in a TopicListFragment2 popup, bound to one Topic. A tap closes the fragment's popup
 * if it is still showing, then starts moving that topic through accessMoveTopic.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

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
        // The popup is checked for null and for being shown before dismiss, so a tap after the
        // popup is gone goes straight to the move.
        if (TopicListFragment2.getPopupWindow(owner) != null && TopicListFragment2.getPopupWindow(owner).isShowing()) {
            TopicListFragment2.getPopupWindow(owner).dismiss();
        }
        TopicListFragment2.accessMoveTopic(owner, topic);
        NBSActionInstrumentation.onClickEventExit();
    }
}
