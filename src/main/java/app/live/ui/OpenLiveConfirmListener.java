package app.live.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.live.OpenLiveActivity;

/**
 * 对话框确认后关闭页面
 */
public class OpenLiveConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Activity that is closed after the user confirms.
     */
    public final OpenLiveActivity activity;

    public OpenLiveConfirmListener(OpenLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The permission screen is opened before the activity finishes, while the activity can still serve as
        // its context.
        ChatToastUtil.requestOverlayPermission(activity);
        activity.finish();
    }
}
