/*
 * Loads the next page of channel items and appends them to the activity's list. Progress values go
 * through addItem into a list created in onPreExecute, and onPostExecute appends that list. It
 * then reads the returned PagingState to decide whether more pages remain, and hides the loading
 * footer. When the device is offline, a toast explains the outcome.
 */
package app.rss.channel.loader;

import android.view.View;

import app.lib.task.BaseAsyncTask;
import app.common.util.Logger;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import rss.task.PagingState;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

import java.util.ArrayList;
import java.util.List;

public class RssItemsLoadMoreTask extends BaseAsyncTask {
    public final RssChannelContentActivity activity;
    public List<RssChannelItemInfo> items;

    public RssItemsLoadMoreTask(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        items = new ArrayList<>();
    }

    @Override
    public void onPostExecute(Object value) {
        if (RssChannelContentActivity.isClosed(activity)) {
            return;
        }
        RssChannelContentActivity.addItems(activity, items);
        PagingState state = (PagingState) value;
        if (state != null) {
            int pageCount = state.getPageCount();
            // Compares pageCount with the current page. For example, pageCount 5 on page 3 clears
            // the loading flag, and pageCount 3 on page 3 marks everything loaded. A pageCount of
            // 0 changes neither flag.
            if (pageCount > RssChannelContentActivity.getCurrentPage(activity)) {
                RssChannelContentActivity.setLoading(activity, false);
                // Items can still arrive while offline, so this branch shows the
                // cached-without-network message rather than the no-network one.
                if (!NetworkUtils2.isConnected(RssChannelContentActivity.getActivityContext(activity))) {
                    ToastUtils2.show(RssChannelContentActivity.getActivityContext(activity), R.string.message_cache_without_network);
                }
            } else if (pageCount > 0) {
                RssChannelContentActivity.setAllLoaded(activity, true);
            }
        } else {
            // A null state counts as a failure: the failure handler runs, the loading flag is
            // cleared, and the no-network toast shows only when offline.
            RssChannelContentActivity.onLoadFailed(activity);
            RssChannelContentActivity.setLoading(activity, false);
            if (!NetworkUtils2.isConnected(RssChannelContentActivity.getActivityContext(activity))) {
                ToastUtils2.show(RssChannelContentActivity.getActivityContext(activity), R.string.message_no_network);
            }
        }
        RssChannelContentActivity.getLoadingFooter(activity).setVisibility(View.GONE);
        Logger.d("RssChannelContentActivity", "loadMoreRssChannelContentOnLine onPostExecute");
    }

    @Override
    public void onUpdateProgress(Object value) {
        RssChannelContentActivity.addItem(activity, items, value);
    }
}
