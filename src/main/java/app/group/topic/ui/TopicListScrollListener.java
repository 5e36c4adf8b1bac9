/*
 * Scroll listener that asks TopicCheckListFragment to load more on every scroll state change; the
 * fragment decides whether more is needed.
 */
package app.group.topic.ui;

import android.support.v7.widget.RecyclerView;

public class TopicListScrollListener extends RecyclerView.OnScrollListener {

    public final TopicCheckListFragment owner;

    public TopicListScrollListener(TopicCheckListFragment topicCheckListFragment) {
        this.owner = topicCheckListFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        TopicCheckListFragment.loadMoreIfNeeded(owner);
    }
}
