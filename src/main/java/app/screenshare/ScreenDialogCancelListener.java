/*
 * Dialog button handler that dismisses the dialog and stops the screen share on its activity.
 */
package app.screenshare;

import android.content.DialogInterface;

import com.elnoren.mobile.intelligentclassroom.ShareScreenActivity;

public class ScreenDialogCancelListener implements DialogInterface.OnClickListener {
    public final ShareScreenActivity activity;

    public ScreenDialogCancelListener(ShareScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ShareScreenActivity.stopShare(activity);
    }
}
