/*
 * Dialog button handler that dismisses the dialog and hands the stored activity, context, url,
 * params and source to LaunchLiveActivity.startLive unchanged.
 */
package app.live.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.elnoren.mobile.live.LaunchLiveActivity;
import com.elnoren.mobile.live.LiveParams;

/**
 * 对话框确认后交由直播创建页处理
 */
public class LaunchConfirmListener implements DialogInterface.OnClickListener {

    public final LaunchLiveActivity activity;
    public final Context context;
    public final String url;
    public final LiveParams params;
    public final String source;

    public LaunchConfirmListener(LaunchLiveActivity activity, Context context,
                                 String url, LiveParams params, String source) {
        this.activity = activity;
        this.context = context;
        this.url = url;
        this.params = params;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed before startLive runs. The which argument is ignored, so any
        // button bound to this listener starts the live screen.
        LaunchLiveActivity.startLive(activity, context, url, params, source);
    }
}
