/*
 * Dialog button handler that hands its stored actions, task and activity to the static
 * DownloadActions.confirmDelete when clicked.
 */
package app.downloadcenter.adapter;

import android.app.Activity;
import android.content.DialogInterface;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final DownloadTask task;
    private final DownloadActions actions;
    private final Activity activity;

    public ConfirmClickListener(DownloadActions actions, DownloadTask task, Activity activity) {
        this.actions = actions;
        this.task = task;
        this.activity = activity;
    }

    @Override
    public void onClick(
            DialogInterface dialogInterface, int which) {
        // The clicked button index is ignored, so every button this listener is attached to runs
        // the same call.
        DownloadActions.confirmDelete(actions, task, activity);
    }
}
