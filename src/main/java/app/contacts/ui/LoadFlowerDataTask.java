/*
 * Loads flower data in the background for each person in the given list that has none yet, then
 * calls refreshFlowerList on the UI thread.
 */
package app.contacts.ui;

import android.os.AsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

public class LoadFlowerDataTask extends AsyncTask<Void, Void, Void> {
    public final ContactFragment fragment;
    public final List persons;

    public LoadFlowerDataTask(ContactFragment fragment, List persons) {
        this.fragment = fragment;
        this.persons = persons;
    }

    @Override
    public Void doInBackground(Void... params) {
        for (Object model : persons) {
            // Every element must be a ContactPersonInfo; any other type throws ClassCastException
            // on the background thread.
            ContactPersonInfo person = (ContactPersonInfo) model;
            if (person.getUserFlowerData() == null) {
                ContactFragment.loadFlowerData(fragment, person);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        fragment.refreshFlowerList();
    }
}
