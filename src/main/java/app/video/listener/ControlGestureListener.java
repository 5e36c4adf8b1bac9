/*
 * Gesture callbacks that pass double taps, long presses and confirmed single taps on to the
 * control view. A single tap is dropped while a seek, volume or brightness adjustment is in
 * progress.
 */
package app.video.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elnoren.videoplayer.base.ABSVideoControlView;

public class ControlGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ABSVideoControlView view;

    public ControlGestureListener(ABSVideoControlView view){
        super();
        this.view = view;
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        view.onDoubleTapped();
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // The detector's default handling runs first, then the event goes to the view's long-press
        // handler.
        view.longPressHandler.onLongPress(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The tap counts only when all three adjustment flags are false, so finishing one of those
        // drags does not also fire the single-tap action.
        if (!view.seeking && !view.adjustingVolume && !view.adjustingBrightness) {
            view.onSingleTapped();
        }
        return super.onSingleTapConfirmed(e);
    }
}
