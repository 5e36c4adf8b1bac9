/*
 * Calls notifyDataSetChanged on the host fragment's adapter when the task finishes, which also
 * rebuilds the adapter's group slots.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

/**
 * 任务完成后刷新所在页面的列表适配器。
 */
public class ContactRefreshTask extends BaseAsyncTask {
    public final ContactListFragment host;

    public ContactRefreshTask(ContactListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        host.adapter.notifyDataSetChanged();
    }
}
