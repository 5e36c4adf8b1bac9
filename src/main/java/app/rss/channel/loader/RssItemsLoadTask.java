/*
 * Loads a page of channel items with no network checks. Progress values go through addItem into a
 * list made in onPreExecute. On completion the list is appended, and the PagingState decides
 * between clearing the loading flag and marking everything loaded; then the loading footer is
 * hidden.
 */
package app.rss.channel.loader;

import android.view.View;

import app.lib.task.BaseAsyncTask;
import rss.task.PagingState;

import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

import java.util.ArrayList;
import java.util.List;

public class RssItemsLoadTask extends BaseAsyncTask {
    public final RssChannelContentActivity activity;
    public List<RssChannelItemInfo> items;

    public RssItemsLoadTask(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        items = new ArrayList<>();
    }

    @Override
    public void onPostExecute(Object o) {
        if (RssChannelContentActivity.isClosed(activity)) {
            return;
        }
        RssChannelContentActivity.addItems(activity, items);
        PagingState state = (PagingState) o;
        if (state != null) {
            int pageCount = state.getPageCount();
            // For example, pageCount 4 on page 2 clears the loading flag, pageCount 2 on page 2
            // sets all-loaded, and pageCount 0 does neither.
            if (pageCount > RssChannelContentActivity.getCurrentPage(activity)) {
                RssChannelContentActivity.setLoading(activity, false);
            } else if (pageCount > 0) {
                RssChannelContentActivity.setAllLoaded(activity, true);
            }
        } else {
            // A null state here only calls the failure handler and leaves the loading flag as it
            // was, unlike the load-more task.
            RssChannelContentActivity.onLoadFailed(activity);
        }
        RssChannelContentActivity.getLoadingFooter(activity).setVisibility(View.GONE);
    }

    @Override
    public void onUpdateProgress(Object value) {
        RssChannelContentActivity.addItem(activity, items, value);
    }
}
