/*
 * A button listener bound to one UpdateChecker2: it dismisses first, then posts MSG_CANCEL to that
 * checker's handler.
 */
package app.clearcache.ui;

import android.content.DialogInterface;

/**
 * "Later" of UpdateChecker2's dialog: closes it and tells the checker's listener that the update
 * was put off.
 */
public class UpdateCancelListener implements DialogInterface.OnClickListener {
    public final UpdateChecker2 owner;

    public UpdateCancelListener(UpdateChecker2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This is the same message the worker thread sends when a check is called off, so both
        // paths end in one handler branch.
        UpdateChecker2.getHandler(owner).obtainMessage(UpdateChecker2.MSG_CANCEL).sendToTarget();
    }
}
