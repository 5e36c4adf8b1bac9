/*
 * Dismisses the dialog and then calls LaunchLiveActivity.launchLive on the activity when the
 * button is pressed.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LaunchLiveActivity;

/**
 * 启动按钮监听器
 */
public class LaunchLiveClickListener implements DialogInterface.OnClickListener {
    public final LaunchLiveActivity activity;

    public LaunchLiveClickListener(LaunchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Runs after dismiss, so the dialog is gone before launching.
        LaunchLiveActivity.launchLive(activity);
    }
}
