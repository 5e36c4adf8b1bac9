/*
 * Dialog button listener that ignores which dialog and which button were clicked and asks the held
 * fragment to load its readers again.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    public final UnreadReadersFragment2 dialog;

    public DeleteDialogClickListener(final UnreadReadersFragment2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        UnreadReadersFragment2.callLoadReaders(this.dialog);
    }
}
