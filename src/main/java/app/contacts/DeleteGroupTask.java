/*
 * Deletes one PersonGroup on a background thread through ContactManager's group DAO, passing the
 * group id converted to a string.
 */
package app.contacts;

import android.os.AsyncTask;

import com.elnoren.study.contacts.PersonGroup;

public class DeleteGroupTask extends AsyncTask<Void, Void, Void> {

    public final ContactManager owner;
    public final PersonGroup group;

    public DeleteGroupTask(ContactManager owner, PersonGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public Void doInBackground(Void... params) {
        ContactManager.getGroupDao(this.owner).delete(group.getId() + "");
        return null;
    }

}
