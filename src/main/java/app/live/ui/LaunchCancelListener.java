/*
 * Dialog button handler that dismisses the dialog and then finishes the LaunchLiveActivity it was
 * built with, whichever button fired it.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.LaunchLiveActivity;

/**
 * 取消后关闭页面
 */
public class LaunchCancelListener implements DialogInterface.OnClickListener {

    public final LaunchLiveActivity activity;

    public LaunchCancelListener(LaunchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
