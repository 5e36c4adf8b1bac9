/*
 * Shows the progress bar when started. On completion it ends the pull-to-refresh state and reloads
 * the departments through loadDeptsAsync(false).
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;

/**
 * After the contact book was synced from the server, shows the departments from the local store.
 */
public class PersonSyncCallback extends BaseAsyncTask {

    public final ContactSelectFragment2 fragment;

    public PersonSyncCallback(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result) {
        // The UI work is skipped once the fragment is detached or has no activity, since its views
        // may no longer be shown.
        if (fragment.isDetached() || fragment.getActivity() == null) {
            return;
        }
        fragment.listView.onRefreshComplete();
        fragment.loadDeptsAsync(false);
    }
}
