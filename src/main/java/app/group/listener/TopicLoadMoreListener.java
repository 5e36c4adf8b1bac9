/*
 * Load-more handler for the topic list footer. Each request calls TopicListFragment's
 * reloadPageOf.
 */
package app.group.listener;

import com.fanzhou.widget.ListFooter;

public class TopicLoadMoreListener implements ListFooter.OnLoadMoreListener {

    public final TopicListFragment topicFragment;

    public TopicLoadMoreListener(TopicListFragment fragment) {
        this.topicFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        TopicListFragment.reloadPageOf(topicFragment);
    }
}
