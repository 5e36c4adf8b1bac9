package app.study.main.group.topic;

/**
 * Shows a changed read state in the topic list, run on the UI thread.
 */
public class AdapterRefreshTask2 implements Runnable {

    public final TopicListFragment2 owner;

    public AdapterRefreshTask2(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TopicListFragment2.getTopicAdapter(owner).notifyDataSetChanged();
    }
}
