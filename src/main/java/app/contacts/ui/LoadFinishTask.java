/*
 * Runs after a load finishes: it hides the empty view once the person cache reports any entries,
 * then starts loading departments asynchronously.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;

public class LoadFinishTask extends BaseAsyncTask {

    public final ContactSelectFragment3 fragment;

    public LoadFinishTask(ContactSelectFragment3 f) {
        fragment = f;
    }

    @Override
    public void onPostExecute(Object o) {

        // When the cache count is 0, the empty view is left as it was.
        if (fragment.personCache.countCache(true) != 0) {
            if (fragment.emptyView != null) {
                fragment.emptyView.setVisibility(View.GONE);
            }
        }

        // Department loading starts whether or not the cache had entries.
        fragment.loadDeptsAsync(true);
    }
}
