/*
 * Runs the camera activity's unavailable-camera handling as a Runnable, reaching the activity
 * through the error listener's field rather than holding it directly.
 */
package app.group.listener2;

import com.elnoren.mobile.group.ui.JCameraActivity;

public class CameraRunnable implements Runnable {

    public final JCameraErrorListener owner;

    public CameraRunnable(JCameraErrorListener jCameraErrorListener) {
        this.owner = jCameraErrorListener;
    }

    public void run() {
        JCameraActivity activity = this.owner.activity;
        JCameraActivity.onCameraUnavailable(activity, activity);
    }
}
