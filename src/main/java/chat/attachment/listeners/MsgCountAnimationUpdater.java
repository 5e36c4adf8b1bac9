/*
 * Per-frame animation listener that moves the count view's touch point to the point interpolate
 * gives for the captured start point, the view's start point and the current fraction, then
 * redraws.
 */
package chat.attachment.listeners;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.elnoren.mobile.chat.widget.MsgCountView;

public class MsgCountAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final MsgCountView countView;
    public final PointF startPoint;

    public MsgCountAnimationUpdater(MsgCountView countView, PointF startPoint) {
        this.countView = countView;
        this.startPoint = startPoint;
    }

    /**
     * The new coordinates are written into the PointF returned by getTouchPoint rather than
     * replacing it, and invalidate schedules a redraw at the new position.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        PointF newPoint = MsgCountView.interpolate(countView, startPoint, MsgCountView.getStartPoint(countView), fraction);
        PointF curPoint = MsgCountView.getTouchPoint(countView);
        curPoint.set(newPoint.x, newPoint.y);
        countView.invalidate();
    }
}
