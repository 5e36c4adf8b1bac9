/*
 * Dialog button listener built with a contact manager whose onClick does nothing, whichever button
 * is pressed.
 */
package app.contacts;

import android.content.DialogInterface;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

    public final ContactManager owner;

    public NoOpDialogListener(ContactManager contactManager) {
        this.owner = contactManager;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //no op
    }
}
