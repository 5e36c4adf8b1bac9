/*
 * Background task that reloads ContactManager's static group list from the group DAO, then, back
 * on the main thread, reports completion to the callback with the value 1.
 */
package app.contacts;

import android.os.AsyncTask;

import app.common.task.TaskCallback;

public class CacheClearTask extends AsyncTask<Void, Void, Void> {
    public final ContactManager personManager;
    public final TaskCallback callback;

    public CacheClearTask(ContactManager manager, TaskCallback taskCallback) {
        personManager = manager;
        callback = taskCallback;
    }

    @Override
    public Void doInBackground(Void... params) {
        ContactManager.setGroups(ContactManager.getGroupDao(personManager).getAllGroups());
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        if (callback != null) {
            callback.onPostExecute(1);
        }
        // Checked after the callback: a null or empty group list falls back to a server fetch with
        // no callback.
        if (ContactManager.getGroups() == null || ContactManager.getGroups().isEmpty()) {
            personManager.fetchGroupsFromServer(null);
        }
    }

}
