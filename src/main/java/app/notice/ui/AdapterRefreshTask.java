/*
 * Redraws the readers list once the follow states of a new page are back, ignoring the result.
 */
package app.notice.ui;

import app.common.task.BaseAsyncTask;

/**
 * Redraws the readers list once the follow states of a new page are queried; the result is not
 * used.
 */
public class AdapterRefreshTask extends BaseAsyncTask {
    public final NoticeReadersFragment.ReadersLoaderCallbacks owner;

    public AdapterRefreshTask(NoticeReadersFragment.ReadersLoaderCallbacks owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        // Reaches the adapter through the fragment that owner holds; the result argument is not
        // read.
        NoticeReadersFragment.accessAdapter(owner.fragment).notifyDataSetChanged();
    }
}
