/*
 * Animation callback for a view leaving a ChannelFragment: it sets the fragment's animating flag
 * when the animation starts and asks the fragment to remove the view when it ends, without
 * clearing the flag here.
 */
package app.rss.recommend;

import android.view.View;
import android.view.animation.Animation;

import app.core.mobile.anim.AnimationAdapter;

public class ChannelViewRemovalListener extends AnimationAdapter {
    public final ChannelFragment fragment;
    public final View view;

    public ChannelViewRemovalListener(ChannelFragment fragment, View view) {
        super();
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ChannelFragment.removeAnimatedView(this.fragment, this.view);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.fragment.animating = true;
    }
}
