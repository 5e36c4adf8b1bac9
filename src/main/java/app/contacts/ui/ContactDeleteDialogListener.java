/*
 * Dialog click handler that passes its bound contact to the owning fragment's submitDeptUser. The
 * button index is ignored, so any button that reaches this listener submits.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactPersonInfo;

public class ContactDeleteDialogListener implements DialogInterface.OnClickListener {
    public final ContactPersonInfo contact;
    public final ContactSelectFragment2 owner;

    public ContactDeleteDialogListener(ContactSelectFragment2 owner, ContactPersonInfo contact) {
        this.owner = owner;
        this.contact = contact;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.submitDeptUser(this.contact);
    }
}
