/*
 * Dismisses the dialog and finishes the held LaunchLiveActivity, whichever button triggered it, so
 * the launch screen closes.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LaunchLiveActivity;

/**
 * 对话框点击后关闭页面
 */
public class LaunchDismissListener implements DialogInterface.OnClickListener {

    public final LaunchLiveActivity activity;

    public LaunchDismissListener(LaunchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
