/*
 * Writes a list of persons to the manager's ContactCache on a background thread, then hands the
 * same list to the listener, if any, once the write finishes.
 */
package app.contacts.loader;

import android.os.AsyncTask;

import app.common.task.TaskCallback;

import java.util.List;

public class SavePersonsTask extends AsyncTask<Void, Void, Void> {
    public final ContactPersonManager manager;
    public final List contacts;
    public final TaskCallback listener;

    public SavePersonsTask(ContactPersonManager manager, List list, TaskCallback taskCallback) {
        this.manager = manager;
        this.contacts = list;
        this.listener = taskCallback;
    }

    @Override
    public Void doInBackground(Void... voidArr) {
        ContactPersonManager.getPersonDao(this.manager).save(this.contacts);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        if (this.listener != null) {
            // The listener receives the saved list itself; SinglePersonCallback reads its first
            // element.
            this.listener.onPostExecute(this.contacts);
        }
    }
}
