package app.group.listener2;

/**
 * Posted task that redraws the whole topic list after its data has changed.
 */
public class AdapterRefreshTask2 implements Runnable {
    public final TopicListFragment owner;
    public AdapterRefreshTask2(TopicListFragment topicListFragment) {
        this.owner = topicListFragment;
    }

    @Override
    public void run() {
        TopicListFragment.getTopicAdapter(owner).notifyDataSetChanged();
    }
}
