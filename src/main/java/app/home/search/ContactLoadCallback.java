/*
 * Receives a loaded contact list, replaces the fragment's cached contacts with it, and marks the
 * contact load as finished and no longer in progress.
 */
package app.home.search;

import app.core.GroupListCallback;

import com.elnoren.mobile.resource.home.NewHomeSearchFragment;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

public class ContactLoadCallback implements GroupListCallback<ContactPersonInfo> {

    public final NewHomeSearchFragment fragment;

    public ContactLoadCallback(NewHomeSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<ContactPersonInfo> contacts) {
        // Clearing before adding makes each delivery replace the cache instead of appending to it,
        // so repeated loads leave no duplicate contacts.
        NewHomeSearchFragment.getContacts(fragment).clear();
        NewHomeSearchFragment.getContacts(fragment).addAll(contacts);
        this.fragment.contactsLoaded = true;
        this.fragment.contactsLoading = false;
    }
}
