/*
 * Handles the list's load-more event by advancing the activity's page number and then asking the
 * activity's resource callback, if one is set, to load more.
 */
package app.garvotor.listeners;

import com.selnevio.core.views.pullToRefreshRecyclerView.PullToRefreshRecyclerView;
import com.selnevio.garvotor.activity.NetResourceActivity;

public class NetResourceLoadMoreListener implements PullToRefreshRecyclerView.OnLoadMoreListener {
    public final NetResourceActivity activity;

    public NetResourceLoadMoreListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The page number is incremented first so that the fetch triggered below reads the next
        // page. It advances even when no callback is set.
        activity.pageNum++;
        if (NetResourceActivity.getCallback(activity) != null) {
            NetResourceActivity.getCallback(activity).loadMore();
        }
    }
}
