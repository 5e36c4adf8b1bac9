/*
 * Update-dialog button handler. It opens the global download URL with an ACTION_VIEW intent,
 * notifies CommonUtils2 that the download started, and then closes the activity's update dialog
 * unless the update is forced.
 */
package app.settings.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.common.util.CommonUtils2;

import com.elnoren.document.Global;
import com.elnoren.mobile.settings.AboutSuperlibActivity;

public class AboutSuperlibUpdateListener implements DialogInterface.OnClickListener {
    public final AboutSuperlibActivity activity;

    public AboutSuperlibUpdateListener(AboutSuperlibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Global.downloadUrl));
        this.activity.startActivity(intent);
        CommonUtils2.notifyUpdateDownload(this.activity);
        // For a forced update the dialog stays showing after the download has been started.
        if (!Global.isForcedUpdate) {
            AboutSuperlibActivity.getUpdateDialog(this.activity).dismiss();
        }
    }
}
