/*
 * Wraps PullToRefreshListView.refreshList for a given list so it can be posted as a Runnable.
 */
package app.widget;

import com.fanzhou.widget.PullToRefreshListView;

public class ListRefreshRunnable implements Runnable {
    public final PullToRefreshListView listView;

    public ListRefreshRunnable(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        PullToRefreshListView.refreshList(this.listView);
    }
}
