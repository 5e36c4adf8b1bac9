/*
 * Runs on each animation frame, copying the animated float into the tag view's ripple alpha and
 * requesting a redraw through postInvalidate, which works from any thread.
 */
package app.ui.widget2;

import android.animation.ValueAnimator;

import com.selnevio.core.views.components.TagView;

public class TagAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final TagView tagView;
    public final float threshold;

    public TagAlphaUpdater(TagView tagView, float threshold) {
        this.tagView = tagView;
        this.threshold = threshold;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        // Values at or above threshold become 0: with threshold 0.9, a frame value of 0.95 sets
        // alpha 0 while 0.5 passes through unchanged.
        TagView.setRippleAlpha(tagView, alpha >= threshold ? 0 : alpha);
        tagView.postInvalidate();
    }
}
