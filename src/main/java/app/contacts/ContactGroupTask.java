/*
 * AsyncTask that builds contact groups through the manager in the background and reports start and
 * result to an optional callback through the usual AsyncTask hooks.
 */
package app.contacts;

import android.os.AsyncTask;

import app.common.task.TaskCallback;

import com.elnoren.study.contacts.ContactPersonGroup;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupTask extends AsyncTask<Void, Void, ArrayList<ContactPersonGroup>> {

    public final ContactGroupManager manager;
    public final TaskCallback callback;
    public final List contacts;
    public final boolean grouped;

    public ContactGroupTask(ContactGroupManager contactGroupManager, TaskCallback taskCallback, List list, boolean grouped) {
        this.manager = contactGroupManager;
        this.callback = taskCallback;
        this.contacts = list;
        this.grouped = grouped;
    }

    /**
     * Runs off the main thread and passes the raw contacts list straight to buildGroups with the
     * grouping flag.
     */
    @Override
    public ArrayList<ContactPersonGroup> doInBackground(Void... voids) {
        return manager.buildGroups(contacts, grouped);
    }

    /**
     * A null callback is allowed; start and result are then simply not reported.
     */
    @Override
    public void onPreExecute() {
        if(callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public void onPostExecute(ArrayList<ContactPersonGroup> contactPersonGroups) {
        if(callback!=null) {
            callback.onPostExecute(contactPersonGroups);
        }
    }
}
