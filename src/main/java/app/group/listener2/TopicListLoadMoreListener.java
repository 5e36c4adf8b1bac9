/*
 * Load-more callback that fetches the next page of the validate list while pages remain.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class TopicListLoadMoreListener implements ViewTopicListFooter.LoadMoreListener {

    public final CommentValidateFragment owner;

    public TopicListLoadMoreListener(CommentValidateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        if (CommentValidateFragment.getTotalPage(owner) > CommentValidateFragment.getCurrentPage(owner)) {
            // With total 3 and current 2, the page becomes 3 and then loads; at current 3 nothing
            // runs.
            CommentValidateFragment.increasePage(owner);
            owner.loadValidateList();
        }
    }
}
