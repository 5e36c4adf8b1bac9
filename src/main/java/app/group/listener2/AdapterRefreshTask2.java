/*
 * Runnable that makes the topic list fragment's adapter redraw every row. It fetches the adapter
 * through the fragment's static accessor each time it runs, so it uses whichever adapter the
 * fragment holds at that moment.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

public class AdapterRefreshTask2 implements Runnable {
    public final TopicListFragment2 owner;
    public AdapterRefreshTask2(TopicListFragment2 topicListFragment) {
        this.owner = topicListFragment;
    }

    @Override
    public void run() {
        TopicListFragment2.getTopicAdapter(owner).notifyDataSetChanged();
    }
}
