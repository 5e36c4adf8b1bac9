/*
 * Handles the update dialog's button. It opens Global.downloadUrl in a viewing activity, reports
 * the download start through CommonUtils2, and dismisses UpdateChecker's dialog unless the update
 * is forced. The which argument is not read, so every button gives the same result.
 */
package app.clearcache.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.common.util.CommonUtils2;

import com.elnoren.document.Global;

/**
 * Opens the update download URL from the UpdateChecker dialog
 */
public class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final UpdateChecker updateChecker;

    public UpdateDialogClickListener(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(Global.downloadUrl);
        intent.setData(content_url);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when the checker's Context is not an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpdateChecker.getContext(updateChecker).startActivity(intent);
        CommonUtils2.onUpdateDownloadStarted(UpdateChecker.getContext(updateChecker));
        // a forced update keeps the dialog open
        if (!Global.isForcedUpdate) {
            UpdateChecker.getDialog(updateChecker).dismiss();
        }
    }
}
