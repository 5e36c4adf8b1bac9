/*
 * Dialog button listener that calls GroupUnreadReadersFragment.remindType1 with its fragment,
 * whichever button is reported.
 */
package app.chat.group2;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    private final GroupUnreadReadersFragment owner;

    ConfirmDialogClickListener(GroupUnreadReadersFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GroupUnreadReadersFragment.remindType1(owner);
    }
}
