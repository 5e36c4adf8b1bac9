/*
 * Dialog button handler for GroupProfileFragment2. It dismisses the dialog and then toggles the
 * fragment's QR code display, whichever button index was passed.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DialogDismissClick implements DialogInterface.OnClickListener {
    public final GroupProfileFragment2 owner;

    public DialogDismissClick(GroupProfileFragment2 groupProfileFragment2) {
        this.owner = groupProfileFragment2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GroupProfileFragment2.runToggleShowQrcode(owner);
    }
}
