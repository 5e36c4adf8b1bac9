/*
 * Empty Animation.AnimationListener; subclasses override only the callbacks they need, as
 * AnimationUtil.hideWithAnimation does with onAnimationEnd.
 */
package app.common.util;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks do nothing, for listeners that want only some of them.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {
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
