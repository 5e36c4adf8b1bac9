/*
 * Background task for the flower list: it shows the progress view before running, then hides it
 * and redraws the fragment when done.
 */
package app.contacts.ui;

import android.view.View;

import app.common.util.ImageLoader;

import app.common.task.BaseAsyncTask;

public class DcLoadTask extends BaseAsyncTask {

    public final FlowerListFragment fragment;

    public DcLoadTask(FlowerListFragment f) {
        fragment = f;
    }

    @Override
    public void onPreExecute() {
        fragment.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Object o) {
        // If ImageLoader reports the activity as finishing, all UI work is skipped, so the
        // progress view stays as it was.
        if (ImageLoader.isFinishing(fragment.activity)) {
            return;
        }
        fragment.progressView.setVisibility(View.GONE);
        fragment.refreshDisplay();
    }
}
