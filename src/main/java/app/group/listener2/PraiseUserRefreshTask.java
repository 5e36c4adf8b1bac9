/*
 * Background task whose completion refreshes the praise user list by notifying the outer
 * activity's adapter. The result value itself is not read.
 */
package app.group.listener2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.group.ui.PraiseUserActivity;

public class PraiseUserRefreshTask extends BaseAsyncTask {
    public final PraiseUserActivity.ListOwner adapter;

    public PraiseUserRefreshTask(final PraiseUserActivity.ListOwner adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPostExecute(Object result) {
        PraiseUserActivity.getAdapter(this.adapter.outer).notifyDataSetChanged();
    }
}
