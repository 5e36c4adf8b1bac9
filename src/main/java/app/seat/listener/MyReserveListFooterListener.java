/*
 * When the list footer asks for more items, calls MyReserveListActivity.loadData for this activity
 * with false as its flag.
 */
package app.seat.listener;

import com.elnoren.reserveseat.ui.MyReserveListActivity;
import com.fanzhou.widget.ListFooter;

public class MyReserveListFooterListener implements ListFooter.OnLoadMoreListener {

    public final MyReserveListActivity activity;

    public MyReserveListFooterListener(MyReserveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        MyReserveListActivity.loadData(activity, false);
    }
}
