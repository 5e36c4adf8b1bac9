/*
 * Starts GroupUnreadReadersFragment.remindType3 on the fragment whatever dialog button was
 * pressed, since which is ignored.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class RemindDialogClickListener implements DialogInterface.OnClickListener {
    public final GroupUnreadReadersFragment owner;

    public RemindDialogClickListener(GroupUnreadReadersFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupUnreadReadersFragment.remindType3(this.owner);
    }
}
