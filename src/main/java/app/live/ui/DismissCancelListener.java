/*
 * Dialog button listener tied to a LiveActivityListener. It uses only the owner's activity, which
 * it passes to LiveLauncher.setFloatViewOpen with false once the dialog is dismissed.
 */
package app.live.ui;

import android.content.DialogInterface;

/**
 * "Not now" of the float window question: closes the dialog and turns the float window off for
 * this account, so the question is not asked again.
 */
public class DismissCancelListener implements DialogInterface.OnClickListener {
    public final LiveActivityListener owner;

    public DismissCancelListener(LiveActivityListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The owner's activity is the context LiveLauncher gets; which button was pressed is not
        // read.
        LiveLauncher.setFloatViewOpen(owner.activity, false);
    }
}
