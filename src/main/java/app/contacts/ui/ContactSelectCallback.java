/*
 * Passes the mode picked in the UnitSelectPopup, unchanged, to
 * ContactSelectFragment.applyTitleMode for the fragment given at construction.
 */
package app.contacts.ui;

import app.contacts.popup.UnitSelectPopup;

/**
 * The order chosen in the title's sort menu: the list is shown in it.
 */
public class ContactSelectCallback implements UnitSelectPopup.UnitSelectListener {
    public final ContactSelectFragment owner;

    public ContactSelectCallback(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int mode) {
        ContactSelectFragment.applyTitleMode(owner, mode);
    }
}
