package app.contacts.ui;

import app.common.task.BaseAsyncTask;

/**
 * Only refreshes the adapter once the task is done.
 */
public class PersonRefreshCallback extends BaseAsyncTask {

    public final ContactSelectFragment2 loader;

    public PersonRefreshCallback(ContactSelectFragment2 fragment) {
        loader = fragment;
    }

    @Override
    public void onPostExecute(Object obj) {
        loader.listAdapter.notifyDataSetChanged();
    }
}
