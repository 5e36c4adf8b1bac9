package app.chat.group2;

import android.content.DialogInterface;

/**
 * Confirming the dialog sends a text-message reminder (type 2) to the picked members who have not read the message.
 */
public class SmsRemindDialogClickListener implements DialogInterface.OnClickListener {
    public final GroupUnreadReadersFragment owner;

    public SmsRemindDialogClickListener(GroupUnreadReadersFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupUnreadReadersFragment.remindType2(this.owner);
    }
}
