/*
 * Dialog button handler that asks the owning ContactsPickerFragment to query the stored person's
 * status. It does this whichever button it is attached to, ignoring the dialog and button index.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactPersonInfo;

public class ConfirmRemoveListener implements DialogInterface.OnClickListener {
    final ContactsPickerFragment owner;
    final ContactPersonInfo person;

    public ConfirmRemoveListener(ContactsPickerFragment owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.queryPersonStatus(person);
    }
}
