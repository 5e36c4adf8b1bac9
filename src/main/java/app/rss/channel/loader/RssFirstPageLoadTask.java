/*
 * First-page load task. It resets the adapter and gathers progress values through mergeItem into a
 * fresh list. When it finishes, it merges that list into the activity with mergeItems rather than
 * appending it.
 */
package app.rss.channel.loader;

import android.view.View;

import app.lib.task.BaseAsyncTask;
import rss.task.PagingState;

import com.elnoren.mobile.rss.RssChannelItemInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

import java.util.ArrayList;
import java.util.List;

public class RssFirstPageLoadTask extends BaseAsyncTask {
    public final RssChannelContentActivity activity;
    public List<RssChannelItemInfo> items;

    public RssFirstPageLoadTask(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        // The base class's pre-execute step runs before the adapter reset and the new list; the
        // cached-page task skips that step.
        super.onPreExecute();
        RssChannelContentActivity.getAdapter(activity).reset();
        items = new ArrayList<>();
    }

    @Override
    public void onPostExecute(Object value) {
        if (RssChannelContentActivity.isClosed(activity)) {
            return;
        }
        RssChannelContentActivity.mergeItems(activity, items);
        PagingState state = (PagingState) value;
        RssChannelContentActivity.setLoading(activity, false);
        // The loading view is hidden only for a non-null state with a positive count. Footer
        // dividers need that, plus at least one collected item.
        if (state != null && state.getCount() > 0) {
            RssChannelContentActivity.getLoadingView(activity).setVisibility(View.GONE);
            if (items.size() > 0) {
                RssChannelContentActivity.getListView(activity).setFooterDividersEnabled(true);
            }
        }
    }

    @Override
    public void onUpdateProgress(Object value) {
        RssChannelContentActivity.mergeItem(activity, items, value);
    }
}
