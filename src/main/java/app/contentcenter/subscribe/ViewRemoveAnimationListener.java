package app.contentcenter.subscribe;

import android.view.View;
import android.view.animation.Animation;

import app.animation.AnimationAdapter;

/**
 * Marks the activity as animating while a page slides away, then removes that page when the
 * animation ends.
 */
public class ViewRemoveAnimationListener extends AnimationAdapter {

    public final SubscriptionCenterActivity activity;

    public final View view;

    public ViewRemoveAnimationListener(SubscriptionCenterActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This blocks catalog clicks during the animation. animating is not cleared here;
        // removePage is left to handle it.
        activity.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SubscriptionCenterActivity.removePage(activity, view);
    }
}
