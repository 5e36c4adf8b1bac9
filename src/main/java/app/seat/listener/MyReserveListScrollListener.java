/*
 * Drives paging of the reservation list from scroll events. When scrolling stops at the last row,
 * it asks the loader to check for more. While the loader reports status 2, it enables and starts
 * loading only if the list holds more rows than fit on screen.
 */
package app.seat.listener;

import android.widget.AbsListView;

import com.elnoren.reserveseat.ui.MyReserveListActivity;

public class MyReserveListScrollListener implements AbsListView.OnScrollListener {

    public final MyReserveListActivity activity;

    public MyReserveListScrollListener(MyReserveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 items, a last visible position of 19 equals getCount() - 1, so stopping there
        // calls checkLoadMore.
        if (scrollState == SCROLL_STATE_IDLE && MyReserveListActivity.getListView(activity).getLastVisiblePosition() == MyReserveListActivity.getListView(activity).getCount() - 1) {
            MyReserveListActivity.getLoader(activity).checkLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (MyReserveListActivity.getLoader(activity).getStatus() == 2) {
            // For example, 5 items that are all visible give 5 > 5, which is false, so loading is
            // disabled.
            if (totalItemCount > visibleItemCount) {
                MyReserveListActivity.getLoader(activity).setLoadEnable(true);
                MyReserveListActivity.getLoader(activity).loadMore();
            } else {
                MyReserveListActivity.getLoader(activity).setLoadEnable(false);
            }
        }
    }
}
