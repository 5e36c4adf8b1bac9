/*
 * Dialog button handler that records the current global version name for the held activity through
 * TimeRecorder, then dismisses the dialog.
 */
package app.settings.ui;

import android.content.DialogInterface;

import app.study.mobile.rss.task.TimeRecorder;

import com.elnoren.document.Global;
import com.elnoren.mobile.settings.AboutSuperlibActivity;

public class AboutSuperlibCopyListener implements DialogInterface.OnClickListener {
    public final AboutSuperlibActivity activity;

    public AboutSuperlibCopyListener(AboutSuperlibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TimeRecorder.recordVersion(this.activity, Global.verName);
        // The dialog closes only after recordVersion has returned.
        dialog.dismiss();
    }
}
