/*
 * Wraps PullToRefreshListView.updateList for a given list so it can be posted as a Runnable.
 */
package app.widget;

import com.fanzhou.widget.PullToRefreshListView;

public class ListUpdateRunnable implements Runnable {
    public final PullToRefreshListView listView;

    public ListUpdateRunnable(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        PullToRefreshListView.updateList(this.listView);
    }
}
