/*
 * Dialog button handler that only dismisses the clicked dialog and leaves the contact fragment as
 * it is.
 */
package app.chat.group2;

import android.content.DialogInterface;

public class DismissDialogListener
    implements DialogInterface.OnClickListener {
    public final ContactFragment owner;

    public DismissDialogListener(ContactFragment contactfragment) {
        owner = contactfragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
