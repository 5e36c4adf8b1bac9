/*
 * Task callback for the online load of a channel. Progress values are gathered with addItem into a
 * list made in onPreExecute. onPostExecute swaps that list in for the current items, clears the
 * loading state and ends any pull-to-refresh. It reads the result as a PagingState only to decide
 * on the no-data toast.
 */
package app.rss.channel.loader;

import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.Logger;
import app.common.util.ToastUtils2;
import rss.task.PagingState;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

import java.util.ArrayList;
import java.util.List;

public class RssOnlineLoadCallback implements TaskCallback {
    public final RssChannelContentActivity activity;
    public List<RssChannelItemInfo> items;

    public RssOnlineLoadCallback(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        items = new ArrayList<>();
    }

    @Override
    public void onUpdateProgress(Object value) {
        RssChannelContentActivity.addItem(activity, items, value);
    }

    @Override
    public void onPostExecute(Object value) {
        if (RssChannelContentActivity.isClosed(activity)) {
            return;
        }
        PagingState state = (PagingState) value;
        // The no-data toast needs a non-null state with zero entries while the adapter is also
        // empty. A null state shows no toast at all.
        if (state != null && state.getCount() == 0 && RssChannelContentActivity.getAdapter(activity).getCount() == 0) {
            ToastUtils2.show(RssChannelContentActivity.getActivityContext(activity), R.string.message_no_data);
        }
        // The list is replaced, not appended, and only when something arrived. An empty result
        // therefore keeps the existing items and leaves the footer dividers as they were.
        if (items.size() > 0) {
            RssChannelContentActivity.clearItems(activity);
            RssChannelContentActivity.addItems(activity, items);
            RssChannelContentActivity.getListView(activity).setFooterDividersEnabled(true);
        }
        RssChannelContentActivity.setLoading(activity, false);
        //加载完成，关闭等待提示
        RssChannelContentActivity.getLoadingView(activity).setVisibility(View.GONE);
        if (RssChannelContentActivity.getListView(activity).isRefreshing()) {
            RssChannelContentActivity.getListView(activity).onRefreshComplete();
        }
        RssChannelContentActivity.setRefreshing(activity, false);
        Logger.d("RssChannelContentActivity", "loadRssChannelContentOnLine onPostExecute");
    }
}
