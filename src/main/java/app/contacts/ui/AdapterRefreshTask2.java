/*
 * Overrides only onPostExecute: when the task completes, the owning fragment's contacts adapter is
 * told its data changed.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

/**
 * The follow states of the shown persons arrived: redraws the rows.
 */
public class AdapterRefreshTask2 extends BaseAsyncTask {
    public final ContactSelectFragment owner;

    public AdapterRefreshTask2(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        // Reads the adapter field at completion, so it redraws whichever adapter the fragment
        // holds then.
        owner.contactsAdapter.notifyDataSetChanged();
    }
}
