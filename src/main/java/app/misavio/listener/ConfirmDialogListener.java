/*
 * Confirm handler for member invitation that either defers to the fragment's verification helper
 * or submits the fragment's selected members directly.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final MemberInviteFragment owner;

    public ConfirmDialogListener(MemberInviteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When verification is needed and no helper is set, the click does nothing. Members are
        // submitted only on the path where no verification is needed.
        if (MemberInviteFragment.isNeedVerification(owner)) {
            if (MemberInviteFragment.getHelper(owner) != null)
                MemberInviteFragment.getHelper(owner).onConfirm();
        } else {
            owner.submitMembers(MemberInviteFragment.getSelectedMembers(owner));
        }
    }
}
