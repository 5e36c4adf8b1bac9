/*
 * Drives a forward ENPlayView animation. On each animator frame, the animated fraction, running
 * from 0 to 1, is stored in the view through ENPlayView.setFraction. The view is then invalidated
 * so it redraws with that value.
 */
package video.ui;

import android.animation.ValueAnimator;

import com.elnoren.videoplayer.view.ENPlayView;

public class ENPlayAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENPlayView view;

    public ENPlayAnimListener(ENPlayView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 正向动画：从 0 逐渐增大到 1.0
        float value = animation.getAnimatedFraction();
        ENPlayView.setFraction(view, value);
        // Without this call the new fraction would not be drawn until something else triggered a
        // redraw.
        view.invalidate();
    }
}
