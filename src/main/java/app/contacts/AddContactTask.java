/*
 * Background task that inserts one contact into the manager's cache DAO. It returns nothing and
 * has no completion step, so callers get no notice when the insert ends.
 */
package app.contacts;

import android.os.AsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;

public class AddContactTask extends AsyncTask<Void, Void, Void> {

    public final ContactManager owner;
    public final ContactPersonInfo contact;

    public AddContactTask(ContactManager contactManager, ContactPersonInfo contactPersonInfo) {
        this.owner = contactManager;
        this.contact = contactPersonInfo;
    }

    @Override
    public Void doInBackground(Void... voids) {
        ContactManager.getCacheDao(owner).insert(this.contact);
        return null;
    }
}
