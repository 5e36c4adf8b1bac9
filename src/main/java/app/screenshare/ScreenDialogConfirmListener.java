/*
 * Dialog button handler that dismisses the dialog and, like the cancel handler, stops the screen
 * share on its activity.
 */
package app.screenshare;

import android.content.DialogInterface;

import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;

public class ScreenDialogConfirmListener implements DialogInterface.OnClickListener {
    public final ShareScreenActivity activity;

    public ScreenDialogConfirmListener(ShareScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ShareScreenActivity.stopShare(activity);
    }
}
