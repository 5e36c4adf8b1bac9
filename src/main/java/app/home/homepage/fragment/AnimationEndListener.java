/*
 * When the animation it is attached to ends, sends a refresh request to the action listener of the
 * holder's adapter, which HomePageFragment registers and handles in onRefreshRequested; start and
 * repeat are ignored.
 */
package app.home.homepage.fragment;

import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {
    public final HomePageAdapter.DividerViewHolder holder;

    public AnimationEndListener(HomePageAdapter.DividerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        HomePageAdapter.getListener(holder.adapter).onRefreshRequested();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
