/*
 * Runnable that, when run, has TopicListFragment update its load-more state.
 */
package app.group.listener;

public class TopicFragmentRefreshTask implements Runnable {
    public final TopicListFragment fragment;

    public TopicFragmentRefreshTask(TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TopicListFragment.updateLoadMoreStateOf(fragment);
    }
}
