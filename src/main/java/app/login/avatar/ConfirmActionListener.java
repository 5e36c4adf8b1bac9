/*
 * Confirm-button handler that applies the stored action code to the host's current user and then
 * dismisses the dialog.
 */
package app.login.avatar;

import android.content.DialogInterface;

public class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final MemberManageFragment host;
    public final int action;

    public ConfirmActionListener(MemberManageFragment host, int action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The uid is read at click time, so it belongs to whichever user is current then, not when
        // the listener was built.
        MemberManageFragment.applyAction(host, MemberManageFragment.getCurrentUser(host).getUid(), action);
        dialog.dismiss();
    }
}
