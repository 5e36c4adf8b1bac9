/*
 * Background task that deletes one contact through the manager's cache DAO. It returns nothing and
 * has no completion step, so callers are not told when it ends.
 */
package app.contacts;

import android.os.AsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;

public class RemoveContactTask extends AsyncTask<Void, Void, Void> {

    public final ContactManager owner;
    public final ContactPersonInfo contact;

    public RemoveContactTask(ContactManager contactManager, ContactPersonInfo contactPersonInfo) {
        this.owner = contactManager;
        this.contact = contactPersonInfo;
    }

    @Override
    public Void doInBackground(Void... voids) {
        ContactManager.getCacheDao(owner).delete(contact);
        return null;
    }
}
