/*
 * All three callbacks are empty, so a subclass overrides only the ones it needs, such as
 * onAnimationEnd.
 */
package app.animation;

import android.view.animation.Animation;

/**
 * Animation listener whose steps do nothing; subclasses override the steps they need.
 */
public class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
