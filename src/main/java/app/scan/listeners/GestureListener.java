/*
 * Gesture callbacks for the scan screen. A confirmed single tap goes to the camera view's flash
 * handling, a double tap goes to its tap handling, and vertical drags become zoom steps. onDown
 * seeds the shared dragState array, and onScroll then reads and updates it, so each drag is
 * measured from its own touch-down point.
 */
package app.scan.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elnoren.scan.ScanActivity;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public final ScanActivity activity;
    // [0]: zoom bar width, [1]: y of the last handled drag position
    public final float[] dragState;

    public GestureListener(ScanActivity activity, float[] dragState) {
        this.activity = activity;
        this.dragState = dragState;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        ScanActivity.onGestureDown(activity);
        // The zoom bar width is the scale: dragging one full bar width produces a step of 1.
        dragState[0] = ScanActivity.getZoomBar(activity).getWidth();
        dragState[1] = e.getY();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (null != ScanActivity.getCameraView(activity)) {
            return ScanActivity.getCameraView(activity).handleFlashTap(event);
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        if (null != ScanActivity.getCameraView(activity)) {
            return ScanActivity.getCameraView(activity).handleTap(event);
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only respond once the vertical drag, relative to the zoom bar width, is significant enough
        if (dragState[0] > 0) {
            // Upward movement is positive because screen y grows downward. With a width of 500,
            // moving from y 800 to y 790 gives -(-10)/500 = 0.02.
            float dragProgress = -(e2.getY() - dragState[1]) / dragState[0];
            // Below the 0.01 threshold, the anchor y stays put, so small moves add up across
            // callbacks until they pass it.
            if (Math.abs(dragProgress) >= 0.01f) {
                ScanActivity.zoomBy(activity, dragProgress);
                dragState[1] = e2.getY();
                return true;
            }
        }
        return false;
    }
}
