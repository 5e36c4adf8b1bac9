package app.chat.group2;

import android.content.DialogInterface;

/**
 * Confirming the dialog sends an in-app reminder with the group card (type 4) to the picked members who have not read the message.
 */
public class InAppRemindDialogClickListener implements DialogInterface.OnClickListener {
    public final GroupUnreadReadersFragment owner;

    public InAppRemindDialogClickListener(GroupUnreadReadersFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupUnreadReadersFragment.remindType4(this.owner);
    }
}
