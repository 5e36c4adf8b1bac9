/*
 * Pinch handler that forwards each scale step to the camera view. Returning false when no camera
 * view exists tells the detector the event was not handled, so it keeps accumulating the scale
 * factor.
 */
package app.scan.listeners;

import android.view.ScaleGestureDetector;

import com.elnoren.scan.ScanActivity;

public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ScanActivity activity;

    public ScaleListener(ScanActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (null != ScanActivity.getCameraView(activity)) {
            return ScanActivity.getCameraView(activity).onScale(detector);
        }
        return false;
    }
}
