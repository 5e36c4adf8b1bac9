/*
 * Loads a page of items and appends them to the activity's list. Before the work starts it resets
 * the adapter and makes a fresh list. Each progress value is passed to addItem with that list, and
 * the final result is read as a PagingState.
 */
package app.rss.channel.loader;

import android.view.View;

import app.lib.task.BaseAsyncTask;
import rss.task.PagingState;

import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

import java.util.ArrayList;
import java.util.List;

public class RssCachedPageLoadTask extends BaseAsyncTask {
    public final RssChannelContentActivity activity;
    public List<RssChannelItemInfo> items;

    public RssCachedPageLoadTask(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        RssChannelContentActivity.getAdapter(activity).reset();
        items = new ArrayList<>();
    }

    @Override
    public void onPostExecute(Object value) {
        // Once the activity is closed nothing is touched, so a late result never updates a screen
        // that has gone.
        if (RssChannelContentActivity.isClosed(activity)) {
            return;
        }
        RssChannelContentActivity.addItems(activity, items);
        PagingState state = (PagingState) value;
        RssChannelContentActivity.setLoading(activity, false);
        // The loading view is hidden only when the state is non-null with a positive count. A null
        // state or a zero count leaves it visible, though the loading flag is cleared either way.
        if (state != null && state.getCount() > 0) {
            RssChannelContentActivity.getLoadingView(activity).setVisibility(View.GONE);
            if (items.size() > 0) {
                RssChannelContentActivity.getListView(activity).setFooterDividersEnabled(true);
            }
        }
    }

    @Override
    public void onUpdateProgress(Object value) {
        RssChannelContentActivity.addItem(activity, items, value);
    }
}
