/*
 * Gives empty bodies for all three animation callbacks, so a subclass overrides only the ones it
 * handles, such as the end.
 */
package app.common.dialog;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing; subclasses override the moments they need.
 */
public class BaseAnimationListener implements Animation.AnimationListener {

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
