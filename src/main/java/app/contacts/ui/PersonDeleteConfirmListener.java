/*
 * Dialog button handler that sends an invite, through ContactSelectFragment.invitePerson, for the
 * one person it was built with.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactPersonInfo;

/**
 * The "send" of the invite question for a person without an account: sends the invite.
 */
public class PersonDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ContactSelectFragment owner;
    public final ContactPersonInfo person;

    public PersonDeleteConfirmListener(ContactSelectFragment owner, ContactPersonInfo person) {
        this.owner = owner;
        this.person = person;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button in `which` is not checked, so this handler belongs only on the button that
        // should invite.
        owner.invitePerson(person);
    }
}
