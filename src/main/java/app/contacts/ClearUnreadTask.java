/*
 * Background task that writes an empty string for the given uid through the ContactCache
 * singleton, using the manager's context. It reports no result.
 */
package app.contacts;

import android.os.AsyncTask;

import app.contacts.dao.ContactCache;

public class ClearUnreadTask extends AsyncTask<Void, Void, Void> {

    public final ContactManager owner;
    public final String uid;

    public ClearUnreadTask(ContactManager contactManager, String uid) {
        this.owner = contactManager;
        this.uid = uid;
    }

    @Override
    public Void doInBackground(Void... voids) {
        ContactCache.getInstance(ContactManager.getContext(owner)).update(uid, "");
        return null;
    }
}
