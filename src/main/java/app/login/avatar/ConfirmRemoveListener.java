/*
 * Confirm-button handler that asks the host fragment to remove its current member, read at click
 * time, and then closes the dialog.
 */
package app.login.avatar;

import android.content.DialogInterface;

public class ConfirmRemoveListener implements DialogInterface.OnClickListener {
    public final MemberManageFragment host;

    public ConfirmRemoveListener(MemberManageFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.removeMember(MemberManageFragment.getCurrentUser(host));
        dialog.dismiss();
    }
}
