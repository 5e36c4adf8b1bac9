/*
 * Dismisses the dialog and then finishes the launch activity when the button is pressed.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LaunchLiveActivity;

/**
 * 取消按钮点击监听器，关闭对话框并结束页面
 */
public class LaunchCancelClickListener implements DialogInterface.OnClickListener {
    public final LaunchLiveActivity activity;

    public LaunchCancelClickListener(LaunchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before finish, so the dialog is not left attached to a finishing activity.
        dialog.dismiss();
        activity.finish();
    }
}
