/*
 * Async-task callback that tells the picker fragment's adapter to redraw once the task finishes;
 * the task's result value is ignored.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

public class AdapterRefreshCallback extends BaseAsyncTask {
    public final ContactsPickerFragment owner;

    public AdapterRefreshCallback(ContactsPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        ContactsPickerFragment.getAdapter(owner).notifyDataSetChanged();
    }
}
