/*
 * Marks a ContactListFragment as loaded and redraws it when the background load finishes.
 * onPreExecute shows the loading view, and onPostExecute clears the pull-to-refresh state and
 * calls updateView.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public class FragmentLoadTask extends BaseAsyncTask {
    public final ContactListFragment fragment;

    public FragmentLoadTask(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is discarded if the activity is destroyed or the fragment is detached. In
        // that case loaded stays false and the loading view is not touched here.
        if (!ImageLoader.isDestroyed(fragment.activity) && fragment.getActivity() != null) {
            fragment.loaded = true;
            fragment.listView.onRefreshComplete();
            fragment.updateView();
        }
    }

    @Override
    public void onPreExecute() {
        fragment.loadingView.setVisibility(View.VISIBLE);
    }
}
