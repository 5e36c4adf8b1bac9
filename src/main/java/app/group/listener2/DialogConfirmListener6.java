/*
 * Handles the clear dialog's confirm button by dissolving or leaving the fragment's group.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DialogConfirmListener6 implements DialogInterface.OnClickListener {
    public final ClearDialogController owner;

    public DialogConfirmListener6(ClearDialogController owner) {
        this.owner = owner;
    }

    /**
     * 确认
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A dismiss flag of 1 dissolves the group; missing group info or any other flag value
        // falls back to quitting it.
        if (GroupFragment.getGroupInfo(owner.fragment) != null && GroupFragment.getGroupInfo(owner.fragment).getDismiss() == 1) {
            GroupFragment.dismissGroup(owner.fragment);
        } else {
            GroupFragment.quitGroup(owner.fragment);
        }
    }
}
