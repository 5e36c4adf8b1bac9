package app.group.listener2;

import android.content.DialogInterface;

/**
 * "Cancel" in the dialog that asks before the group's QR code is turned off: closes the dialog and
 * leaves the QR code on.
 */
public class QrcodeCancelListener implements DialogInterface.OnClickListener {
    public final GroupProfileFragment owner;

    public QrcodeCancelListener(GroupProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
