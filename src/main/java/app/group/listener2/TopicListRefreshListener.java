/*
 * Pull-to-refresh handler that sets the owner back to page 1 and its unread attachment count to 0
 * before reloading, so the validation list starts again from the first page.
 */
package app.group.listener2;

import com.fanzhou.widget.PullToRefreshListView;

public class TopicListRefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final CommentValidateFragment owner;

    public TopicListRefreshListener(CommentValidateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.setPage(1);
        owner.setUnReadAttachCount(0);
        owner.loadValidateList();
    }
}
