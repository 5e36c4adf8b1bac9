/*
 * Handles the cancel button of the DalneTia save-failure dialog by closing the dialog and doing
 * nothing else.
 */
package app.course.attach;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public final SaveFailDialogRunnable owner;

    public CancelClickListener(SaveFailDialogRunnable owner) {
        this.owner = owner;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
