/*
 * Loads another page of channel items online, merging rather than appending. Each progress value
 * goes through mergeItem into a list made in onPreExecute. onPostExecute merges that list, then
 * uses the PagingState to clear the loading flag or mark everything loaded, and hides the loading
 * footer. When offline, a toast is added to either outcome.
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

public class RssOnlinePageLoadTask extends BaseAsyncTask {
    public final RssChannelContentActivity activity;
    public List<RssChannelItemInfo> items;

    public RssOnlinePageLoadTask(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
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
        RssChannelContentActivity.mergeItems(activity, items);
        PagingState state = (PagingState) value;
        if (state != null) {
            int pageCount = state.getPageCount();
            // For example, pageCount 6 on page 2 clears the loading flag and, when offline, shows
            // the cached-without-network message. pageCount 2 on page 2 sets all-loaded and shows
            // no toast.
            if (pageCount > RssChannelContentActivity.getCurrentPage(activity)) {
                RssChannelContentActivity.setLoading(activity, false);
                if (!NetworkUtils2.isConnected(RssChannelContentActivity.getActivityContext(activity))) {
                    ToastUtils2.show(RssChannelContentActivity.getActivityContext(activity), R.string.message_cache_without_network);
                }
            } else if (pageCount > 0) {
                RssChannelContentActivity.setAllLoaded(activity, true);
            }
        } else {
            // On a null state the failure handler runs but the loading flag is left unchanged,
            // unlike in the load-more task.
            RssChannelContentActivity.onLoadFailed(activity);
            if (!NetworkUtils2.isConnected(RssChannelContentActivity.getActivityContext(activity))) {
                ToastUtils2.show(RssChannelContentActivity.getActivityContext(activity), R.string.message_no_network);
            }
        }
        RssChannelContentActivity.getLoadingFooter(activity).setVisibility(View.GONE);
    }
}
