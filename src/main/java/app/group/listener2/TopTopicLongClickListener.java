/*
 * Long-press handler for a pinned topic. It passes the pressed view, a separate anchor view and
 * the topic to onTopTopicLongClick on the ViewTopTopic listener.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.ViewTopTopic;

public class TopTopicLongClickListener implements View.OnLongClickListener {
    public final ViewTopTopic topicView;
    public final View anchorView;
    public final Topic topic;

    public TopTopicLongClickListener(ViewTopTopic topicView, View anchorView, Topic topic) {
        this.topicView = topicView;
        this.anchorView = anchorView;
        this.topic = topic;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ViewTopTopic.getTopTopicListener(topicView) != null) {
            ViewTopTopic.getTopTopicListener(topicView).onTopTopicLongClick(v, anchorView, topic);
        }
        // It always returns true, which consumes the long press even when no listener is set, so
        // no click follows it.
        return true;
    }
}
