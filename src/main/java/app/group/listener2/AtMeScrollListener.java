/*
 * Starts paging in the AtMeActivity list. When scrolling stops with the last row on screen, it
 * asks the activity's load-more task for the next page, but only if that task reports state 0 and
 * hasMore().
 */
package app.group.listener2;

import android.widget.AbsListView;

import com.elnoren.mobile.group.ui.AtMeActivity;

public class AtMeScrollListener implements AbsListView.OnScrollListener {
    public final AtMeActivity activity;

    public AtMeScrollListener(AtMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The check runs only on the idle state, and onScroll is empty. A fling that passes the
        // end therefore starts no load until the list settles.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
                && AtMeActivity.getLoadMoreTask(activity).getState() == 0 && AtMeActivity.getLoadMoreTask(activity).hasMore()) {
            AtMeActivity.getLoadMoreTask(activity).loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
