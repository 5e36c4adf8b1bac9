/*
 * Forwards each step of a pinch to owner.listener as the scale factor and the focus point.
 */
package app.group.ui.actions;

import android.view.ScaleGestureDetector;

/**
 * Passes a pinch of the scale gesture detector on to the detector's gesture listener: scale factor
 * and focus point.
 */
public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final VersionedGestureDetector owner;

    public ScaleListener(VersionedGestureDetector owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        owner.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        // Returning true marks the step as consumed, so the next factor is measured from this one.
        return true;
    }
}
