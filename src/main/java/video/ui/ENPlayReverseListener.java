/*
 * Works like the forward listener but mirrored: the view gets 1 minus the animated fraction and so
 * runs from 1.0 down to 0. For example, a fraction of 0.25 sets 0.75, and invalidate then redraws
 * the view.
 */
package video.ui;

import android.animation.ValueAnimator;

import com.elnoren.videoplayer.view.ENPlayView;

public class ENPlayReverseListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENPlayView view;

    public ENPlayReverseListener(ENPlayView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 反向动画：从 1.0 逐渐减小到 0
        float value = animation.getAnimatedFraction();
        ENPlayView.setFraction(view, 1.0f - value);
        view.invalidate();
    }
}
