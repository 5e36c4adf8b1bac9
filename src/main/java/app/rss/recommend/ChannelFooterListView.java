/*
 * Swipe handler tied to a ChannelFragment: a right swipe turns off load-more when the fragment
 * holds more than one channel, then returns whatever the base handler returns.
 */
package app.rss.recommend;

import android.content.Context;

import app.common.util.SwipeGestureListener;

public class ChannelFooterListView extends SwipeGestureListener {
    public final ChannelFragment fragment;

    public ChannelFooterListView(ChannelFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public boolean onSwipeRight() {
        if (ChannelFragment.getChannels(fragment).size() > 1) {
            ChannelFragment.setLoadMoreEnabled(fragment, false);
        }
        return super.onSwipeRight();
    }
}
