/*
 * Shows the fragment's progress bar before the async work. Afterwards it hides the bar again and
 * loads the departments with loadDeptsAsync(true).
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;

/**
 * After the contact book was synced for a user with no local data yet: shows the departments
 * that arrived.
 */
public class DeptContentCallback extends BaseAsyncTask {

    public final DeptListFragment fragment;

    public DeptContentCallback(DeptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result) {
        // A detached fragment returns here before any view is touched; the result object is never
        // read.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.loadDeptsAsync(true);
    }
}
