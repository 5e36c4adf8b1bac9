/*
 * Scroll listener that calls the activity footer's loadMore when scrolling stops with the last
 * list row in view; onScroll does nothing.
 */
package app.torvilin.view;

import android.widget.AbsListView;

import com.elnoren.mobile.torvilin.TorviLinListActivity;

public class ListScrollListener implements AbsListView.OnScrollListener {

    public final TorviLinListActivity activity;

    public ListScrollListener(TorviLinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This is checked only when scrolling goes idle. The last row must be visible: with 20
        // rows, the last visible position must be 19.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && TorviLinListActivity.getListView(activity).getLastVisiblePosition() ==
                TorviLinListActivity.getListView(activity).getCount() - 1) {
            TorviLinListActivity.getFooter(activity).loadMore();
        }
    }

}
