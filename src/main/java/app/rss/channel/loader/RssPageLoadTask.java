/*
 * Page loader that merges items and makes no network checks. Progress values pass through
 * mergeItem into a list created in onPreExecute. onPostExecute merges that list, then clears the
 * loading flag while pageCount exceeds the current page, marks everything loaded at a positive
 * pageCount, or calls the failure handler on a null state.
 */
package app.rss.channel.loader;

import android.view.View;

import app.lib.task.BaseAsyncTask;
import rss.task.PagingState;

import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

import java.util.ArrayList;
import java.util.List;

public class RssPageLoadTask extends BaseAsyncTask {
    public final RssChannelContentActivity activity;
    public List<RssChannelItemInfo> items;

    public RssPageLoadTask(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        items = new ArrayList<>();
    }

    @Override
    public void onPostExecute(Object value) {
        if (RssChannelContentActivity.isClosed(activity)) {
            return;
        }
        // Items are merged before the state is checked, so whatever arrived is kept even when the
        // state is null.
        RssChannelContentActivity.mergeItems(activity, items);
        PagingState state = (PagingState) value;
        if (state != null) {
            int pageCount = state.getPageCount();
            if (pageCount > RssChannelContentActivity.getCurrentPage(activity)) {
                RssChannelContentActivity.setLoading(activity, false);
            } else if (pageCount > 0) {
                RssChannelContentActivity.setAllLoaded(activity, true);
            }
        } else {
            RssChannelContentActivity.onLoadFailed(activity);
        }
        // The footer is hidden on every path that gets past the closed check.
        RssChannelContentActivity.getLoadingFooter(activity).setVisibility(View.GONE);
    }

    @Override
    public void onUpdateProgress(Object value) {
        RssChannelContentActivity.mergeItem(activity, items, value);
    }
}
