/*
 * Relays a changed person list from a ContactListAdapter to the selected-item update listener of
 * the owning ContactsPersonList, when one is registered.
 */
package app.contacts.popup;

import app.contacts.ui.ContactListAdapter;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.ContactsPersonList;

import java.util.List;

/**
 * Listener for contact person load events.
 */
public class ContactsPersonLoadListener implements ContactListAdapter.ContactSelectionListener {
    
    public final ContactsPersonList list;
    
    public ContactsPersonLoadListener(ContactsPersonList list) {
        this.list = list;
    }

    @Override
    public void onPersonsChanged(List<ContactPersonInfo> persons) {
        // The null check skips the relay when nothing is registered on the list.
        if (ContactsPersonList.getOnSelectedItemUpdateListener(list) != null) {
            ContactsPersonList.getOnSelectedItemUpdateListener(list).onSelectedItemsUpdated(persons);
        }
    }
}
