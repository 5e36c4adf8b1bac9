package app.contacts.ui;

import app.contacts.popup.UnitSelectPopup;

/**
 * Applies the sort order picked in the sort popup to the member list.
 */
public class UnitSelectListener implements UnitSelectPopup.UnitSelectListener {

    public final ContactSelectFragment2 fragment;

    public UnitSelectListener(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelect(int i) {
        ContactSelectFragment2.applySort(fragment, i);
        fragment.updateTitle(false);
    }
}
