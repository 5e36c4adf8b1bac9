/*
 * Handles a pull-to-refresh gesture by resetting the page number to 1 and then asking the
 * activity's resource callback, if one is set, to refresh.
 */
package app.garvotor.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.selnevio.garvotor.activity.NetResourceActivity;

public class NetResourceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NetResourceActivity activity;

    public NetResourceRefreshListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The reset happens before refresh() so that the reloaded data starts from the first page.
        activity.pageNum = 1;
        if (NetResourceActivity.getCallback(activity) != null) {
            NetResourceActivity.getCallback(activity).refresh();
        }
    }
}
