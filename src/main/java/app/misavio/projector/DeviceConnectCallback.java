/*
 * Reacts to connection and upload events from the projector client for one chosen device. A
 * successful connection marks the screen connected and sends a command through the client. The
 * first connect failure retries silently, and a later one asks the user to retry or leave. A
 * rejected file also offers retry or leave, and a failed upload shows a toast. A successful upload
 * closes the client and returns the device to whoever started the activity.
 */
package app.misavio.projector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.common.dialog.CustomDialog;
import projector.connection.ProjectorClient;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.coursescreen.ProjectorSettingsActivity;
import com.elnoren.mobile.projector.Device;

public class DeviceConnectCallback implements ProjectorClient.ProjectorClientListener {

    /**
     * Shared with the dialog listeners and the toast runnable, which all act on this activity.
     */
    public final ProjectorSettingsActivity activity;
    public final Device device;

    public DeviceConnectCallback(final ProjectorSettingsActivity activity, final Device dev) {
        this.activity = activity;
        device = dev;
    }

    // 断开
    @Override
    public void onDisconnected() {
        // Every disconnect triggers an immediate reconnect, with no limit or delay.
        ProjectorSettingsActivity.getClient(activity).connect();
    }

    // 用提示框提示重试或取消
    @Override
    public void onFileRejected() {
        final CustomDialog cusdialog = new CustomDialog(activity);
        cusdialog
                .setMessageText(activity
                        .getString(R.string.course_screen_webreadpptfield));
        cusdialog.setOkButton(
                activity.getString(R.string.course_screen_retest),
                new ReadPptRetestListener(this)).setCancelButton(
                activity.getString(R.string.course_screen_cancle),
                new ReadPptExitListener(this)).show();
    }

    // 用 Toast 提示连接失败
    @Override
    public void onUploadFailed() {
        // new Handler() binds to the calling thread's Looper, so this event must arrive on a
        // thread that has one.
        new Handler().post(new ConnectFailedToastRunnable(this));
    }

    // 投屏成功
    @Override
    public void onUploadSucceeded() {
        ProjectorSettingsActivity.getClient(activity).close();
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        // The starting screen reads the chosen device from the result extras under the key
        // "device".
        bundle.putParcelable("device", device);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    // 连接失败，用提示框
    @Override
    public void onConnectFailed() {
        // A retry count of 0 means no failure since the last success. The first failure sets it to
        // 1 and reconnects silently, and the next failure shows the dialog: fail, silent retry,
        // fail again, dialog.
        if (ProjectorSettingsActivity.getRetryCount(activity) == 0) {
            ProjectorSettingsActivity.setRetryCount(activity, 1);
            ProjectorSettingsActivity.getClient(activity).connect();
        } else {
            final CustomDialog cusdialog = new CustomDialog(activity);
            cusdialog
                    .setMessageText(activity
                            .getString(R.string.course_screen_connectedwebserverfailed));
            cusdialog.setOkButton(
                    activity.getString(R.string.course_screen_retest),
                    new ConnectFailedRetestListener(this)).setCancelButton(
                    activity.getString(R.string.course_screen_cancle),
                    new ConnectFailedExitListener(this)).show();
        }
    }

    // 连接成功
    @Override
    public void onConnected() {
        ProjectorSettingsActivity.setConnectStatus(activity, 2);
        ProjectorSettingsActivity.getStatusText(activity).setText(
                activity.getString(R.string.course_screen_connectedwebserver));
        ProjectorSettingsActivity.getClient(activity).sendCommand(4, -1, ProjectorSettingsActivity.getCommandBundle(activity));
        // Resetting to 0 here gives the next connection failure one silent retry again.
        ProjectorSettingsActivity.setRetryCount(activity, 0);
    }

    // 空方法
    @Override
    public void onUploadFinished(final int status) {
    }

    // 空方法
    @Override
    public void onSendError() {
    }
}
