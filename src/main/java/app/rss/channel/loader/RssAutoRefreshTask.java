/*
 * Timer task that clears the activity's pending-exit flag when it fires, so that flag stays set
 * only until the timer runs.
 */
package app.rss.channel.loader;

import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

import java.util.TimerTask;

public class RssAutoRefreshTask extends TimerTask {
    public final RssChannelContentActivity activity;

    public RssAutoRefreshTask(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RssChannelContentActivity.setPendingExit(activity, false);
    }
}
