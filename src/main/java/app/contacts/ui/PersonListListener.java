/*
 * Listener on the picker's person list that refreshes the done button whenever the selected items
 * change.
 */
package app.contacts.ui;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.ContactsPersonList;

import java.util.List;

public class PersonListListener implements ContactsPersonList.OnSelectedItemUpdateListener {
    public final ContactsPickerFragment owner;

    public PersonListListener(ContactsPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelectedItemsUpdated(List<ContactPersonInfo> selectedItems) {
        // The updated list is ignored; the fragment works out the button state from its own data.
        ContactsPickerFragment.refreshDoneButton(owner);
    }
}
