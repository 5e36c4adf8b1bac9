/*
 * Load-more listener for a pull-to-refresh list view, created with a reference to the search
 * fragment that owns it.
 */
package app.notice.ui;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class NoticeListLoadMoreListener implements PullToRefreshAndLoadListView.LoadMoreListener {
    public final SearchPersonFragment owner;

    public NoticeListLoadMoreListener(SearchPersonFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {

    }
}
