/*
 * Refreshes the channel. Progress values are merged through mergeItem into a fresh list, and on
 * completion that list replaces the current items if it is non-empty. The PagingState supplies the
 * new token and drives the no-data message. It also shows the cover when the channel's add state
 * is 2 and a cover URL is set. The loading flag, loading view and pull-to-refresh state are reset
 * at the end on every path past the closed check.
 */
package app.rss.channel.loader;

import android.view.View;

import app.lib.task.BaseAsyncTask;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import rss.task.PagingState;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

import java.util.ArrayList;
import java.util.List;

public class RssItemsRefreshTask extends BaseAsyncTask {
    public final RssChannelContentActivity activity;
    public List<RssChannelItemInfo> items;

    public RssItemsRefreshTask(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        items = new ArrayList<>();
    }

    @Override
    public void onUpdateProgress(Object value) {
        RssChannelContentActivity.mergeItem(activity, items, value);
    }

    @Override
    public void onPostExecute(Object value) {
        if (RssChannelContentActivity.isClosed(activity)) {
            return;
        }
        PagingState state = (PagingState) value;
        if (state != null) {
            // The no-data toast needs both an empty result and an empty adapter, so a refresh that
            // returns nothing while old items are shown stays silent.
            if (state.getCount() == 0 && RssChannelContentActivity.getAdapter(activity).getCount() == 0) {
                ToastUtils2.show(RssChannelContentActivity.getActivityContext(activity), R.string.message_no_data);
            }
            RssChannelContentActivity.setToken(activity, state.getToken());
            if (RssChannelContentActivity.getChannel(activity).getAddState() == 2
                    && RssChannelContentActivity.getCoverUrl(activity) != null
                    && !RssChannelContentActivity.getCoverUrl(activity).equals("")) {
                RssChannelContentActivity.loadCover(activity, RssChannelContentActivity.getCoverUrl(activity));
                RssChannelContentActivity.getCoverLayout(activity).setVisibility(View.VISIBLE);
                RssChannelContentActivity.getCoverImage(activity).setVisibility(View.VISIBLE);
            }
            if (items.size() > 0) {
                RssChannelContentActivity.getListView(activity).setFooterDividersEnabled(true);
            }
        } else if (RssChannelContentActivity.getAdapter(activity).getCount() == 0
                && !NetworkUtils2.isConnected(RssChannelContentActivity.getActivityContext(activity))) {
            ToastUtils2.show(RssChannelContentActivity.getActivityContext(activity), R.string.message_no_network);
        }
        RssChannelContentActivity.setLoading(activity, false);
        RssChannelContentActivity.getLoadingView(activity).setVisibility(View.GONE);
        // Items are cleared and re-added only when the refresh produced some, so an empty or
        // failed refresh keeps the old list on screen.
        if (items.size() > 0) {
            RssChannelContentActivity.clearItems(activity);
            RssChannelContentActivity.addItems(activity, items);
        }
        if (RssChannelContentActivity.getListView(activity).isRefreshing()) {
            RssChannelContentActivity.getListView(activity).onRefreshComplete();
        }
        RssChannelContentActivity.setRefreshing(activity, false);
    }
}
