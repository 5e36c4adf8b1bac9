/*
 * A Runnable that starts a load-more on a PullToRefreshAndLoadExpandableListView. It does so only
 * when auto-load is on, no load is running, a load listener is set and the list is near its end.
 */
package app.widget;

import com.fanzhou.widget.PullToRefreshAndLoadExpandableListView;

public class AutoLoadExpandableCheck implements Runnable {
    public final PullToRefreshAndLoadExpandableListView listView;

    public AutoLoadExpandableCheck(PullToRefreshAndLoadExpandableListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // Near the end means fewer than 5 positions past the last visible one. For example, count
        // 20 with last visible position 16 gives 4, which triggers a load.
        if ((PullToRefreshAndLoadExpandableListView.isAutoLoadEnabled(this.listView))
                && (!PullToRefreshAndLoadExpandableListView.isLoading(this.listView))
                && (PullToRefreshAndLoadExpandableListView.getLoadListener(this.listView) != null)
                && (this.listView.getCount() - this.listView.getLastVisiblePosition() < 5)) {
            // The loading flag is set before the callback, so further runs do nothing until
            // something clears it.
            PullToRefreshAndLoadExpandableListView.setLoading(this.listView, true);
            PullToRefreshAndLoadExpandableListView.getLoadListener(this.listView).onLoadMore();
        }
    }
}
