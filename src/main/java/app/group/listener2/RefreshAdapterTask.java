/*
 * A background task whose completion step refreshes the profile fragment's adapter; the result
 * object is ignored.
 */
package app.group.listener2;

import app.common.task.BaseAsyncTask;

public class RefreshAdapterTask extends BaseAsyncTask {
    public final GroupProfileFragment adapter;

    public RefreshAdapterTask(GroupProfileFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPostExecute(Object result) {
        // onPostExecute runs on the main thread, where notifying the adapter is allowed.
        GroupProfileFragment.getAdapter(adapter).notifyDataSetChanged();
    }
}
