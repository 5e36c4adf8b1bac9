/*
 * Dialog button handler that forwards every click to JCameraActivity.handleDialogConfirm with the
 * stored camera activity and host activity; the dialog and the pressed button are not consulted.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.JCameraActivity;

public class CameraDialogClickListener implements DialogInterface.OnClickListener {
    public final JCameraActivity cameraActivity;
    public final Activity activity;

    public CameraDialogClickListener(JCameraActivity cameraActivity, Activity activity) {
        this.cameraActivity = cameraActivity;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JCameraActivity.handleDialogConfirm(cameraActivity, activity);
    }
}
