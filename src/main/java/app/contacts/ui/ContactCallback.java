/*
 * Routes each choice of the contacts menu to one method of the owning fragment. The ranks entry
 * goes to onTitleClick, the same handler the title uses.
 */
package app.contacts.ui;

import app.contacts.popup.ContactsMenuPopup;

/**
 * The contacts menu of the picker: new group, add member, ranks.
 */
public class ContactCallback implements ContactsMenuPopup.ContactsMenuListener {
    public final ContactSelectFragment owner;

    public ContactCallback(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAddMember() {
        owner.openAddMemberPage();
    }

    @Override
    public void onApplicationRanks() {
        owner.onTitleClick();
    }

    @Override
    public void onCreateGroup() {
        owner.openNewDeptPage();
    }

    @Override
    public void onInviteCode() {
        owner.showInviteCode();
    }
}
