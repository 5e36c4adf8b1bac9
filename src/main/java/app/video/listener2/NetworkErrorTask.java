/*
 * Runnable that handles a network failure in the video player. It reconnects the player service if
 * needed, flags the error, lazily builds a non-cancelable retry/back dialog, shows it if it is not
 * showing already, and hides the buffering view.
 */
package app.video.listener2;

import android.app.AlertDialog;
import android.view.View;

import app.common.dialog.DialogManager;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;
import com.fanzhou.R;

/**
 *  网络错误弹出对话框任务
 */
public class NetworkErrorTask implements Runnable {

    public final VideoPlayerActicity activity;
    public final String url;

    public NetworkErrorTask(VideoPlayerActicity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // Reconnection is only requested when the service reports it is disconnected.
        if (!VideoPlayerActicity.getPlayerService(activity).isConnected()) {
            VideoPlayerActicity.reconnectService(activity);
        }
        VideoPlayerActicity.setNetworkError(activity, true);
        // The dialog is built once and reused, so its Retry button keeps the url of the task that
        // created it.
        if (VideoPlayerActicity.getNetworkDialog(activity) == null) {
            // Not cancelable: the user must choose Retry or Back.
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(activity).setTitle(R.string.tip_title)
                            .setMessage(com.elnoren.mobile.R.string.please_check_network)
                            .setPositiveButton(R.string.retry, new RetryDialogListener(this))
                            .setNegativeButton(R.string.back, new BackPressedDialogListener(this))
                            .setCancelable(false);
            VideoPlayerActicity.setNetworkDialog(activity, builder.create());
        }
        // Showing is skipped if the dialog is already up or the activity is finishing; each show
        // also registers the dialog with DialogManager.
        if (!VideoPlayerActicity.getNetworkDialog(activity).isShowing() && !activity.isFinishing()) {
            VideoPlayerActicity.getNetworkDialog(activity).show();
            DialogManager.getInstance().addDialog(VideoPlayerActicity.getNetworkDialog(activity));
        }
        // The buffering indicator is hidden whether or not the dialog was shown.
        VideoPlayerActicity.getBufferingView(activity).setVisibility(View.GONE);
    }
}
