/*
 * Task tied to the reward user list that, once it finishes, tells the owner's adapter its data
 * changed so the list redraws, whatever the result was.
 */
package app.group.listener2;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.group.ui.RewardUserListActivity;

public class RewardListLoadTask extends BaseAsyncTask {
    public final RewardUserListActivity.LoadCallback callback;

    public RewardListLoadTask(RewardUserListActivity.LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object result) {
        RewardListAdapter adapter = callback.owner.getAdapter();
        adapter.notifyDataSetChanged();
    }

}
