/*
 * Animator update listener that recolours the root view of a TopicImageViewerFragment on each
 * frame, using the animated value.
 */
package app.group.listener2;

import android.animation.ValueAnimator;

import app.group.util.ColorUtils;

public class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final TopicImageViewerFragment owner;
    public final ValueAnimator animator;

    public ColorAnimationListener(TopicImageViewerFragment owner, ValueAnimator animator) {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is read from the stored animator, not from the animation argument, and is cast
        // to Float, so the animator must produce float values. It is passed to blendColor together
        // with 0 and opaque black 0xFF000000.
        TopicImageViewerFragment.getRootView(owner).setBackgroundColor(
                ColorUtils.blendColor(
                        ((Float) animator.getAnimatedValue()).floatValue(),
                        0,
                        0xFF000000
                )
        );
    }
}
