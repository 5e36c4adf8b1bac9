/*
 * Background task that fills in missing flower data for each person, then tells the picker's
 * person list to redraw. People who already have flower data are skipped. The picker fragment does
 * the per-person work and is given the shared results list.
 */
package app.contacts.ui;

import android.os.AsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

public class FlowerDataLoadTask3 extends AsyncTask<Void, Void, Void> {
    public final ContactsPickerFragment owner;
    public final List persons;
    public final List results;

    public FlowerDataLoadTask3(ContactsPickerFragment owner, List persons, List results) {
        this.owner = owner;
        this.persons = persons;
        this.results = results;
    }

    @Override
    public Void doInBackground(Void... params) {
        if (persons != null) {
            // A concurrent change to the list during the loop ends it early and leaves the
            // remaining people unprocessed; the redraw still runs afterwards.
            try {
                Iterator iterator = persons.iterator();
                while (iterator.hasNext()) {
                    ContactPersonInfo person = (ContactPersonInfo) iterator.next();
                    if (person.getUserFlowerData() == null) {
                        ContactsPickerFragment.applyPersonFlowerData(owner, person, results);
                    }
                }
            } catch (ConcurrentModificationException e) {
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs on the main thread after the background pass, so the list redraws only once rather
        // than once per person.
        ContactsPickerFragment.getPersonList(owner).notifyDataChanged();
    }
}
