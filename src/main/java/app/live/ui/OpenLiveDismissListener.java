/*
 * Dismiss listener that calls dismiss on the dialog and finishes the OpenLiveActivity, so any way
 * of closing the dialog also closes the screen.
 */
package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.OpenLiveActivity;

/**
 * 对话框消失后关闭页面
 */
public class OpenLiveDismissListener implements DialogInterface.OnDismissListener {

    public final OpenLiveActivity activity;

    public OpenLiveDismissListener(OpenLiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        activity.finish();
    }
}
