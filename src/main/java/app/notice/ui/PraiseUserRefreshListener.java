/*
 * Load-more handler for a pull-to-refresh list. Each load-more event asks NoticePraiseUserActivity
 * for its next page through loadNextPage.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class PraiseUserRefreshListener implements PullToRefreshAndLoadListView.OnLoadMoreListener {

    public final NoticePraiseUserActivity activity;

    public PraiseUserRefreshListener(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
