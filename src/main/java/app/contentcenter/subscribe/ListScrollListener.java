/*
 * Allows the swipe-back gesture only while the list is scrolled to its top row, setting the
 * activity's flag on every scroll event.
 */
package app.contentcenter.subscribe;

import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {

    public final SubscriptionCenterActivity activity;

    public ListScrollListener(SubscriptionCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: a firstVisibleItem of 3 turns swipe-back off until the list is scrolled back to
        // row 0.
        if (firstVisibleItem == 0) {
            activity.swipeBackEnabled = true;
        } else {
            activity.swipeBackEnabled = false;
        }
    }
}
