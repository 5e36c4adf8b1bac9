/*
 * Passes topic list adapter events to the topic list page: a click opens the topic, an action
 * request goes to the page's action handler, and a selection is forwarded with its position.
 */
package app.group.listener2;

import com.elnoren.mobile.group.Topic;

public class TopicListActionListener implements TopicAdapter.TopicActionListener {
    
    public final TopicListPage owner;

    public TopicListActionListener(TopicListPage owner) {
        this.owner = owner;
    }

    @Override public void onTopicClicked(Topic topic) {
        TopicListPage.openTopic(owner, topic);
    }

    @Override public void onTopicAction(Topic topic) {
        TopicListPage.handleTopicAction(owner, topic);
    }

    @Override public void onItemSelected(int position) {
        owner.onItemSelected(position);
    }
}
