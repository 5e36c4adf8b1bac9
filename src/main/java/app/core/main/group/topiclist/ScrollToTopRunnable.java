package app.core.main.group.topiclist;

import app.study.main.group.topic.TopicListFragment2;

/**
 * Scrolls the rest of the way to the top of the topic list after the list jumped near it.
 */
public class ScrollToTopRunnable implements Runnable {

    public final TopicListFragment2 owner;

    public ScrollToTopRunnable(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TopicListFragment2.getTopicListView(owner).smoothScrollToPosition(0);
    }
}
