/*
 * Keeps ChannelFragment's animating flag true while an animation runs. When the animation ends it
 * clears the flag and calls onChanged on the fragment's channel observer, if there is one.
 */
package app.rss.recommend;

import android.view.animation.Animation;

import app.core.mobile.anim.AnimationAdapter;

public class ChannelAnimationListener extends AnimationAdapter {
    public final ChannelFragment fragment;

    public ChannelAnimationListener(ChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.animating = false;
        if (ChannelFragment.getChannelObserver(this.fragment) != null) {
            ChannelFragment.getChannelObserver(this.fragment).onChanged();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.animating = true;
    }
}
