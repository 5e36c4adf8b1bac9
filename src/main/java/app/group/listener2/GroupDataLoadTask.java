/*
 * Background task whose only override, onPostExecute, ignores its result and redraws the
 * FriendFlowerListFragment's list adapter.
 */
package app.group.listener2;

import app.common.task.BaseAsyncTask;

public class GroupDataLoadTask extends BaseAsyncTask {
    public final FriendFlowerListFragment owner;

    public GroupDataLoadTask(FriendFlowerListFragment friendFlowerListFragment) {
        this.owner = friendFlowerListFragment;
    }

    @Override
    public void onPostExecute(Object obj) {
        FriendFlowerListFragment.getListAdapterOf(this.owner).notifyDataSetChanged();
    }
}
