/*
 * A Runnable that asks a PullToRefreshAndLoadListView's listener for more data. It does so only
 * when auto-load is on, nothing is loading, a listener exists and the list is near its end.
 */
package app.widget;

import com.fanzhou.widget.PullToRefreshAndLoadListView;

public class AutoLoadListCheck implements Runnable {
    public final PullToRefreshAndLoadListView listView;

    public AutoLoadListCheck(PullToRefreshAndLoadListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // The end test is count minus last visible position below 5. For example, 30 items with
        // position 27 last visible gives 3, which loads.
        if ((PullToRefreshAndLoadListView.isAutoLoadEnabled(this.listView))
                && (!PullToRefreshAndLoadListView.isLoading(this.listView))
                && (PullToRefreshAndLoadListView.getLoadListener(this.listView) != null)
                && (this.listView.getCount() - this.listView.getLastVisiblePosition() < 5)) {
            // Loading is marked first, so repeated runs skip the callback while that load is
            // pending.
            PullToRefreshAndLoadListView.setLoading(this.listView, true);
            PullToRefreshAndLoadListView.getLoadListener(this.listView).onLoadMore();
        }
    }
}
