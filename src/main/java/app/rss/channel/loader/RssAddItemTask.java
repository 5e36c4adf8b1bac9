/*
 * Finishes adding a channel once the background work returns. It sets the channel's add state,
 * shows the cover when a cover URL exists, and records the current time. It then flags the
 * activity as added and passes the channel and resource id to any registered add listener.
 */
package app.rss.channel.loader;

import android.view.View;

import app.lib.task.BaseAsyncTask;
import app.mobile.main.rss.task.TimeRecorder;

import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

public class RssAddItemTask extends BaseAsyncTask {
    public final RssChannelContentActivity activity;
    public final long resourceId;

    public RssAddItemTask(RssChannelContentActivity activity, long resourceId) {
        this.activity = activity;
        this.resourceId = resourceId;
    }

    @Override
    public void onPostExecute(Object value) {
        RssChannelContentActivity.getChannel(activity).setAddState(2);
        // A null or empty cover URL leaves both cover views in whatever visibility they already
        // had.
        if (RssChannelContentActivity.getCoverUrl(activity) != null && !RssChannelContentActivity.getCoverUrl(activity).equals("")) {
            RssChannelContentActivity.loadCover(activity, RssChannelContentActivity.getCoverUrl(activity));
            RssChannelContentActivity.getCoverImage(activity).setVisibility(View.VISIBLE);
            RssChannelContentActivity.getCoverLayout(activity).setVisibility(View.VISIBLE);
        }
        TimeRecorder.record(RssChannelContentActivity.getActivityContext(activity), System.currentTimeMillis());
        RssChannelContentActivity.setAdded(activity, true);
        // The add listener is optional; when none is set, the add ends here without notice.
        if (RssChannelContentActivity.getAddListener(activity) != null) {
            RssChannelContentActivity.getAddListener(activity).onAdded(RssChannelContentActivity.getChannel(activity), resourceId);
        }
    }
}
