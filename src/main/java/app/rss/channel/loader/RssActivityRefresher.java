/*
 * Turns a rightward swipe, picked up by the swipe gesture base class, into a back navigation on
 * the bound channel content activity.
 */
package app.rss.channel.loader;

import android.content.Context;

import app.common.util.SwipeGestureListener;

import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

public class RssActivityRefresher extends SwipeGestureListener {
    public final RssChannelContentActivity activity;

    public RssActivityRefresher(RssChannelContentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifySwipeRight() {
        RssChannelContentActivity.goBack(activity);
    }
}
