/*
 * Refreshes the activity's content first. Then, when a non-empty cover URL is set, it loads that
 * cover and shows both the cover image and its layout.
 */
package app.rss.channel.loader;

import android.view.View;

import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

public class RssContentRefreshRunnable implements Runnable {
    public final RssChannelContentActivity activity;

    public RssContentRefreshRunnable(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RssChannelContentActivity.refreshContent(activity);
        // The null test comes first, so equals is never called on a null URL.
        if (RssChannelContentActivity.getCoverUrl(activity) != null && !RssChannelContentActivity.getCoverUrl(activity).equals("")) {
            RssChannelContentActivity.loadCover(activity, RssChannelContentActivity.getCoverUrl(activity));
            RssChannelContentActivity.getCoverImage(activity).setVisibility(View.VISIBLE);
            RssChannelContentActivity.getCoverLayout(activity).setVisibility(View.VISIBLE);
        }
    }
}
