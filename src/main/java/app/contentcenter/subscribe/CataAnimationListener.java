/*
 * Tracks a page animation on the subscription center: the activity's animating flag is raised at
 * start and cleared at end, and then the optional back callback runs.
 */
package app.contentcenter.subscribe;

import android.view.animation.Animation;

import app.animation.AnimationAdapter;

public class CataAnimationListener extends AnimationAdapter {

    public final SubscriptionCenterActivity activity;

    public CataAnimationListener(SubscriptionCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is cleared before the callback runs, so taps gated on it are accepted again by
        // the time the callback acts.
        activity.animating = false;

        if (SubscriptionCenterActivity.getBackCallback(activity) != null) {
            SubscriptionCenterActivity.getBackCallback(activity).onFinished();
        }
    }
}
