/*
 * Shows the ContactFragment's wait view before its background work, then hides it and calls
 * reloadData when the work completes.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public class LoadingTask extends BaseAsyncTask {
    public final ContactFragment fragment;

    public LoadingTask(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
        fragment.waitView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object result) {
        // If isUnavailable reports true for the pending key, neither the wait view nor the data is
        // touched.
        if(ImageLoader.isUnavailable(fragment.pendingKey)){
            return;
        }
        fragment.waitView.setVisibility(View.GONE);
        fragment.reloadData();
    }
}
