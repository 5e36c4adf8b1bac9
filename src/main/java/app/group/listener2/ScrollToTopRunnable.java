/*
 * Smoothly scrolls the topic list fragment's list view back to the first row when run.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

public class ScrollToTopRunnable implements Runnable {
    public final TopicListFragment2 host;

    public ScrollToTopRunnable(TopicListFragment2 host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The list view is looked up each time the runnable runs, not stored in it.
        TopicListFragment2.getTopicListView(host).smoothScrollToPosition(0);
    }
}
