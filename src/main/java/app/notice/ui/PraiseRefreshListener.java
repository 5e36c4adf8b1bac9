/*
 * Pull-to-refresh listener for the praise user list: it marks the activity as refreshing before
 * asking it to load the praise users again.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.fanzhou.widget.PullToRefreshListView;

public class PraiseRefreshListener implements PullToRefreshListView.OnRefreshListener {
    public final NoticePraiseUserActivity activity;

    public PraiseRefreshListener(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        NoticePraiseUserActivity.setRefreshing(activity, true);
        NoticePraiseUserActivity.loadPraiseUsers(activity);
    }
}
