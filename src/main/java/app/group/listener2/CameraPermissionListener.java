/*
 * Receives the boolean result of a permission request and sends the camera activity either to its
 * granted path or to its camera-unavailable handling.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.JCameraActivity;

import io.reactivex.functions.Consumer;

public class CameraPermissionListener implements Consumer<Boolean> {
    public final JCameraActivity activity;

    public CameraPermissionListener(JCameraActivity jCameraActivity) {
        this.activity = jCameraActivity;
    }

    public void accept(Boolean bool) throws Exception {
        // A refused permission goes to the same handler that the camera error task uses.
        if (bool.booleanValue()) {
            JCameraActivity.onPermissionGranted(this.activity);
        } else {
            JCameraActivity.onCameraUnavailable(this.activity, this.activity);
        }
    }
}
