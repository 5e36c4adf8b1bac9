/*
 * Dialog button listener that asks GroupInviteActivity to confirm the invite, using the activity
 * held by the InviteLoader. It does this for whichever button is pressed.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.GroupInviteActivity;

public class InviteDialogConfirmListener implements DialogInterface.OnClickListener {

    public final GroupInviteActivity.InviteLoader holder;

    public InviteDialogConfirmListener(GroupInviteActivity.InviteLoader holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        GroupInviteActivity.confirmInvite(holder.activity);
    }
}
