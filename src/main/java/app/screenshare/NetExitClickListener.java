/*
 * Dismisses the dialog, removes the overlay through the FloatWindowManager singleton fetched with
 * the application context, then finishes the activity.
 */
package app.screenshare;

import android.content.DialogInterface;

import com.elnoren.mobile.intelligentclassroom.StudentShowNetActivity;

/**
 * 关闭悬浮窗并结束网络提示页
 */

public class NetExitClickListener implements DialogInterface.OnClickListener {

    public final StudentShowNetActivity activity;

    public NetExitClickListener(StudentShowNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FloatWindowManager.getInstance(activity.getApplicationContext()).removeFloatView();
        activity.finish();
    }
}
