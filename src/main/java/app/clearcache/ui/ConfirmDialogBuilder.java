/*
 * A click listener bound to one UpdateChecker2: that checker's activity starts a view intent for
 * Global.downloadUrl and is then told the download began.
 */
package app.clearcache.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.common.util.CommonUtils2;

import com.elnoren.document.Global;

/**
 * "Update now" of UpdateChecker2's dialog: opens the download link; a forced update keeps the
 * dialog open.
 */
public class ConfirmDialogBuilder implements DialogInterface.OnClickListener {
    public final UpdateChecker2 owner;

    public ConfirmDialogBuilder(UpdateChecker2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The link is read from Global when the button is tapped, so it is whatever the last
        // update check stored there.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Global.downloadUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpdateChecker2.getActivity(owner).startActivity(intent);
        // Receives the same activity, right after the view intent has been sent.
        CommonUtils2.onUpdateDownloadStarted(UpdateChecker2.getActivity(owner));
        if (!Global.isForcedUpdate) {
            dialog.dismiss();
        }
    }
}
