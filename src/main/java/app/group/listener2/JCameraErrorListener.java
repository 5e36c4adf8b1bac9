/*
 * Handles JCameraActivity camera errors. A general error posts a CameraRunnable to the UI thread,
 * while audio-permission errors and single-operation notices are shown as toasts.
 */
package app.group.listener2;

import android.util.Log;

import app.common.util.ToastUtils2;
import app.common.util.StringUtils3;

import com.elnoren.camera.listener.ErrorListener;
import com.elnoren.mobile.group.ui.JCameraActivity;

public class JCameraErrorListener implements ErrorListener {
    public final JCameraActivity activity;

    public JCameraErrorListener(JCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        // onError and AudioPermissionError do nothing once the activity is finishing.
        // runOnUiThread runs the runnable at once when already on the UI thread.
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new CameraRunnable(this));
    }

    @Override
    public void AudioPermissionError(String message) {
        Log.i("CJT", "AudioPermissionError");
        if (activity.isFinishing()) {
            return;
        }
        if (StringUtils3.isEmpty(message)) {
            // An empty message falls back to the literal "AudioPermissionError" text.
            message = "AudioPermissionError";
        }
        ToastUtils2.show(activity, message);
    }

    @Override
    public void singerOptartionToast() {
        // The toast is shown only when the camera config's single-operation message is non-empty.
        // This path does not check whether the activity is finishing.
        if (!StringUtils3.isEmpty(JCameraActivity.getCameraConfig(activity).getSingleOptMessage())){
            ToastUtils2.show(activity, JCameraActivity.getCameraConfig(activity).getSingleOptMessage());
        }
    }

}
