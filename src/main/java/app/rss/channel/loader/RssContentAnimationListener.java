/*
 * Detaches the activity as the view pager's page-change listener while an animation runs and
 * reattaches it at the end. Page changes made during the animation therefore reach no listener.
 */
package app.rss.channel.loader;

import android.view.animation.Animation;

import com.elnoren.mobile.rss.ui.RssChannelContentActivity;

public class RssContentAnimationListener implements Animation.AnimationListener {
    public final RssChannelContentActivity activity;

    public RssContentAnimationListener(RssChannelContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        RssChannelContentActivity.getViewPager(activity).setOnPageChangeListener(null);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        RssChannelContentActivity.getViewPager(activity).setOnPageChangeListener(activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
