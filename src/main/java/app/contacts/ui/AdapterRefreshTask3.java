/*
 * Async task callback that tells the fragment's list adapter its data changed once the task
 * completes, so the list redraws.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

public class AdapterRefreshTask3 extends BaseAsyncTask {
    public final FlowerListFragment fragment;

    public AdapterRefreshTask3(FlowerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        fragment.listAdapter.notifyDataSetChanged();
    }
}
