/*
 * Dialog button handler whose click does nothing, so the button gets only the dialog's own default
 * behavior.
 */
package app.contacts;

import android.content.DialogInterface;

public class EmptyDialogClickListener implements android.content.DialogInterface.OnClickListener {

    public final ContactManager owner;

    public EmptyDialogClickListener(ContactManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
