/*
 * Dialog button handler that closes the dialog and then has the group profile fragment toggle its
 * QR code.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class ProfileDismissListener implements DialogInterface.OnClickListener {
    public final GroupProfileFragment controller;

    public ProfileDismissListener(GroupProfileFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GroupProfileFragment.invokeToggleQrcode(controller);
    }
}
