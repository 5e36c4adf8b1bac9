/*
 * Saves the current group members on a background thread through ContactManager's cache DAO,
 * passing a new ArrayList copy of ContactManager.getGroupMembers().
 */
package app.contacts;

import android.os.AsyncTask;

import java.util.ArrayList;

public class SaveContactsTask extends AsyncTask<Void, Void, Void> {

    public final ContactManager owner;

    public SaveContactsTask(ContactManager owner) {
        this.owner = owner;
    }

    @Override
    public Void doInBackground(Void... params) {
        ContactManager.getCacheDao(this.owner).saveContacts(new ArrayList(ContactManager.getGroupMembers()));
        return null;
    }

}
