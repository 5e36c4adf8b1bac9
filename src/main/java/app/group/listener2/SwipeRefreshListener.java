/*
 * Load-more listener for TopicDetailFragment's SwipeRecyclerView. It first shows the footer's
 * loading state and then starts loading more replies, so the indicator is up before the request
 * begins.
 */
package app.group.listener2;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class SwipeRefreshListener implements SwipeRecyclerView.LoadMoreListener {

    public final TopicDetailFragment owner;

    public SwipeRefreshListener(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        TopicDetailFragment.getLoadMoreFooter(owner).showLoading();
        TopicDetailFragment.runLoadMoreReplies(owner);
    }
}
