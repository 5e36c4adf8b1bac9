/*
 * Task hook that redraws ContactSelectFragment2's list when the task finishes.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

public class PersonRefreshCallback extends BaseAsyncTask {

    public final ContactSelectFragment2 fragment;

    public PersonRefreshCallback(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object obj) {
        fragment.listAdapter.notifyDataSetChanged();
    }
}
