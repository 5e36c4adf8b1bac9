/*
 * Dialog button listener that passes every click to the owning fragment's confirm handler,
 * ignoring which dialog or button raised it.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final UnreadReadersFragment2 owner;

    public ConfirmDialogClickListener(UnreadReadersFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UnreadReadersFragment2.handleConfirm(owner);
    }
}
