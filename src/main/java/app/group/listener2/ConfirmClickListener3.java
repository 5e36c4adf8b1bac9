/*
 * Dialog click handler whose behaviour is fixed when it is built: a true confirmed flag sends the
 * click to ListFragment.handleConfirmedClick, a false one to the owner's handleDefaultClick.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class ConfirmClickListener3 implements DialogInterface.OnClickListener {
    public final ListFragment owner;
    public final boolean confirmed;

    public ConfirmClickListener3(ListFragment owner, boolean confirmed) {
        this.owner = owner;
        this.confirmed = confirmed;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (confirmed) {
            ListFragment.handleConfirmedClick(owner);
        } else {
            owner.handleDefaultClick();
        }

    }
}
