package app.chat.group2;

import android.content.DialogInterface;

/**
 * Confirming the dialog sends an e-mail reminder (type 1) to the picked members who have not read the message.
 */
public class EmailRemindDialogClickListener implements DialogInterface.OnClickListener {
    public final GroupUnreadReadersFragment owner;

    public EmailRemindDialogClickListener(GroupUnreadReadersFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupUnreadReadersFragment.remindType1(this.owner);
    }
}
