/*
 * Dialog confirm handler that passes the contact captured at construction, together with the
 * owning fragment, to ContactFragment.confirmContact. The pressed button index is ignored.
 */
package app.chat.group2;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactPersonInfo;

public class ContactConfirmListener
    implements DialogInterface.OnClickListener {
    public final ContactPersonInfo info;
    public final ContactFragment owner;

    public ContactConfirmListener(ContactFragment fragment, ContactPersonInfo contactpersoninfo) {
        owner = fragment;
        info = contactpersoninfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        ContactFragment.confirmContact(owner, info);
    }
}
