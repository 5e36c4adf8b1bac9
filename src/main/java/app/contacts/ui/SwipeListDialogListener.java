/*
 * Dialog click handler that closes the open swipe menu on the owner's list, whichever button was
 * pressed. It does nothing when the list view is null.
 */
package app.contacts.ui;

import android.content.DialogInterface;

public class SwipeListDialogListener implements DialogInterface.OnClickListener {
    public final ContactSelectFragment2 owner;

    public SwipeListDialogListener(ContactSelectFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.owner.listView != null) {
            this.owner.listView.closeSwipeMenu();
        }

    }
}
