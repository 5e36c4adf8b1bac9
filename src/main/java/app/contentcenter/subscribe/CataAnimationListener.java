package app.contentcenter.subscribe;

import android.view.animation.Animation;

import app.animation.AnimationAdapter;

/**
 * Page transition listener. It sets animating for the animation's length, then runs the back
 * callback once the animation ends.
 */
public class CataAnimationListener extends AnimationAdapter {

    public final SubscriptionCenterActivity fragment;

    public CataAnimationListener(SubscriptionCenterActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // animating is cleared before the callback runs, so the callback can start another
        // transition.
        fragment.animating = false;

        if (SubscriptionCenterActivity.getBackCallback(fragment) != null) {
            SubscriptionCenterActivity.getBackCallback(fragment).onFinished();
        }
    }
}
