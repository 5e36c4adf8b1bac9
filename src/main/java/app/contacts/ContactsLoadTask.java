/*
 * Loads cached contacts and group members from the manager's cache DAO on a background thread,
 * then, back on the UI thread, starts fetches for both only when neither cache holds any entry.
 */
package app.contacts;

import android.os.AsyncTask;

public class ContactsLoadTask extends AsyncTask<Void, Void, Void> {
    public final ContactManager manager;

    public ContactsLoadTask(ContactManager pManager) {
        manager = pManager;
    }

    @Override
    public Void doInBackground(Void... params) {
        // query(true) fills the contacts and query(false) fills the group members.
        ContactManager.setContacts(ContactManager.getCacheDao(manager).query(true));
        ContactManager.setGroupMembers(ContactManager.getCacheDao(manager).query(false));
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        if ((ContactManager.getContacts() == null || ContactManager.getContacts().isEmpty())
                && (ContactManager.getGroupMembers() == null || ContactManager.getGroupMembers().isEmpty())) {
            manager.getContactsOrFetch(null);
            manager.fetchGroupsFromServer(null);
        }
    }
}
