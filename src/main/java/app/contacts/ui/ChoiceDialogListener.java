/*
 * Receives the index picked in the sort popup, applies that sort to the contact list fragment,
 * then clears the fragment's loading state.
 */
package app.contacts.ui;

import app.contacts.popup.SortPopupHelper;

public class ChoiceDialogListener implements SortPopupHelper.SortPopupCallback {
    public final ContactListFragment fragment;

    public ChoiceDialogListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnitSelected(int index) {
        ContactListFragment.applySort(fragment, index);
        fragment.setLoading(false);
    }
}
