/*
 * Background pass that fills in missing flower data. For each person in the given list whose
 * flower data is null, it calls the fragment's refreshPerson. On the main thread, it then hides
 * the progress bar and reapplies the fragment's sorted person list, so the flower-based sort can
 * use the new data.
 */
package app.contacts.ui;

import android.os.AsyncTask;
import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ConcurrentModificationException;
import java.util.List;

public class LoadFlowerDataTask2 extends AsyncTask<Void, Void, Void> {
    public final ContactSelectFragment2 owner;
    public final List list;

    public LoadFlowerDataTask2(ContactSelectFragment2 fragment, List list) {
        this.owner = fragment;
        this.list = list;
    }

    @Override
    public Void doInBackground(Void... params) {
        if (list != null) {
            // If the list is changed during the loop, iteration stops silently. Persons not yet
            // reached keep null data and sort last.
            try {
                for (ContactPersonInfo p : (List<ContactPersonInfo>) list) {
                    if (p.getUserFlowerData() == null) {
                        ContactSelectFragment2.refreshPerson(owner, p);
                    }
                }
            } catch (ConcurrentModificationException e) {
                // list changed while iterating; stop loading
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        owner.progressBar.setVisibility(View.GONE);
        ContactSelectFragment2.applySortedPersonsStatic(owner);
    }
}
