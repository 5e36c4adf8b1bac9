/*
 * Data-manager callback for the contact select screen. Resets are ignored, and a change redraws
 * the contacts adapter only when the reported count is exactly 2.
 */
package app.contacts.ui;

import app.attachment.data.ContactsDataManager;

public class DataChangeListener implements ContactsDataManager.DataCallback {

    public final ContactSelectFragment fragment;

    public DataChangeListener(ContactSelectFragment f) {
        fragment = f;
    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void onDataChanged(int count) {
        if (count == 2) {
            fragment.contactsAdapter.notifyDataSetChanged();
        }
    }
}
