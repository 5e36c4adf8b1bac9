/*
 * Fills in missing flower data for a contact list off the main thread, then puts the list into the
 * owning fragment's displayed list and refreshes its adapter. The fragment's personList is only
 * touched after every contact has been processed.
 */
package app.chat.group2;

import android.os.AsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Iterator;
import java.util.List;

public class ContactFlowerLoadTask extends AsyncTask<Void, Void, Void> {
    public final ContactFragment owner;
    public final List contacts;

    public ContactFlowerLoadTask(ContactFragment owner, List contacts) {
        super();
        this.owner = owner;
        this.contacts = contacts;
    }

    @Override
    public Void doInBackground(Void... params) {
        Iterator iterator = contacts.iterator();
        while (iterator.hasNext()) {
            // The raw list must hold only ContactPersonInfo; any other element fails this cast and
            // ends the background run.
            ContactPersonInfo contactPersonInfo = (ContactPersonInfo) iterator.next();
            if (contactPersonInfo.getUserFlowerData() == null) {
                owner.loadFlowerData(contactPersonInfo);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        owner.personList.clear();
        owner.personList.addAll(contacts);
        owner.personAdapter.notifyDataSetChanged();
    }
}
