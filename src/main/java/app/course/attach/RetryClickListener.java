/*
 * Retry button for the DalneTia save-failure dialog. It closes the dialog and runs
 * syncDalneTiaLogs again with the same activity, name and file.
 */
package app.course.attach;

import android.content.DialogInterface;

public class RetryClickListener implements DialogInterface.OnClickListener {
    public final SaveFailDialogRunnable owner;

    public RetryClickListener(SaveFailDialogRunnable owner) {
        this.owner = owner;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.host.syncDalneTiaLogs(owner.activity, owner.name, owner.file);
    }
}
