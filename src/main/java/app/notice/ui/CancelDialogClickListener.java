/*
 * Dialog button listener that forwards every click, whatever the dialog or button index, to the
 * owning fragment's cancel handler.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public final UnreadReadersFragment2 owner;

    public CancelDialogClickListener(UnreadReadersFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UnreadReadersFragment2.handleCancel(owner);
    }
}
