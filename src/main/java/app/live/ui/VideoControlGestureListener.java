/*
 * Turns gestures on a LiveVideoControlView into single-tap and double-tap calls on that view's
 * operation listener.
 */
package app.live.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elnoren.mobile.live.LiveVideoControlView;

public class VideoControlGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final LiveVideoControlView controlView;

    public VideoControlGestureListener(LiveVideoControlView controlView) {
        this.controlView = controlView;
    }

    /**
     * Returning true claims the down event, without which GestureDetector gets none of the later
     * events that taps are built from.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * Skipped when the view has no operation listener.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (LiveVideoControlView.getOperationListener(controlView) != null) {
            LiveVideoControlView.getOperationListener(controlView).onDoubleTapped();
        }
        return super.onDoubleTap(e);
    }

    /**
     * Fires only once the double-tap timeout has passed without a second tap, so a double tap
     * never also counts as a single tap.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (LiveVideoControlView.getOperationListener(controlView) != null) {
            LiveVideoControlView.getOperationListener(controlView).onSingleTapped();
        }
        return super.onSingleTapConfirmed(e);
    }
}
