/*
 * Dialog button handler for GroupUnreadReadersFragment that calls remindType4 on the fragment,
 * whichever dialog or button fired it.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public final GroupUnreadReadersFragment owner;

    public DialogCancelListener(GroupUnreadReadersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupUnreadReadersFragment.remindType4(owner);
    }
}
