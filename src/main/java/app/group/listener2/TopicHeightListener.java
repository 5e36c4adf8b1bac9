/*
 * Stores a topic view's height after its first global layout, then removes itself so later layouts
 * cannot change the stored value.
 */
package app.group.listener2;

import android.view.ViewTreeObserver;

import com.elnoren.mobile.group.ui.ViewTopTopic;

public class TopicHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewTopTopic topic;

    public TopicHeightListener(final ViewTopTopic v) {
        this.topic = v;
    }

    @Override
    public void onGlobalLayout() {
        ViewTopTopic.setTopicHeight(this.topic, this.topic.getHeight());
        this.topic.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
