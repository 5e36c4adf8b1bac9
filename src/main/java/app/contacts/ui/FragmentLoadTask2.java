/*
 * Load task callbacks for the list fragment. The loading view is shown before the task starts.
 * Afterwards, only if the host activity is usable and the fragment is attached, the fragment is
 * marked loaded, the pull refresh ends and the views refresh.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public class FragmentLoadTask2 extends BaseAsyncTask {
    public final FlowerListFragment fragment;

    public FragmentLoadTask2(FlowerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // Both checks must pass; a fragment that has been detached skips every update, including
        // setting loaded.
        if (!ImageLoader.isInvalid(fragment.hostActivity)
                && fragment.getActivity() != null) {
            fragment.loaded = true;
            fragment.listView.onRefreshComplete();
            fragment.refreshViews();
        }
    }

    @Override
    public void onPreExecute() {
        // Runs before the background work, so the loading view is visible while the task is
        // running.
        fragment.loadingView.setVisibility(View.VISIBLE);
    }
}
