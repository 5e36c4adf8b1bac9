/*
 * Touch router for the camera view. It marks zoom start on finger down and zoom end on up or
 * cancel. It then offers single-pointer events to the gesture detector, and passes everything
 * else, including anything the gesture detector declines, to the scale detector. Touches on other
 * views are returned unconsumed.
 */
package app.scan.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.elnoren.scan.ScanActivity;

public class ViewTouchListener implements View.OnTouchListener {
    public final ScanActivity activity;

    public ViewTouchListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A null camera view never equals the touched view, so events are then left unconsumed.
        if (view.equals(ScanActivity.getCameraView(activity))) {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                ScanActivity.onZoomStart(activity);
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP ||
                    motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                ScanActivity.onZoomEnd(activity);
            }
            // Multi-pointer events skip the gesture detector, so pinches reach only the scale
            // detector.
            if (motionEvent.getPointerCount() == 1 &&
                    ScanActivity.getGestureDetector(activity).onTouchEvent(motionEvent)) {
                return true;
            }
            return ScanActivity.getScaleGestureDetector(activity).onTouchEvent(motionEvent);
        }
        return false;
    }
}
