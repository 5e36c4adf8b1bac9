/*
 * Dialog button listener that, for any button, calls JCameraActivity.onBackPressed, the same path
 * as the back key.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.JCameraActivity;

public class JCameraBackClickListener implements DialogInterface.OnClickListener {
    public final JCameraActivity activity;

    public JCameraBackClickListener(JCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onBackPressed();
    }
}
