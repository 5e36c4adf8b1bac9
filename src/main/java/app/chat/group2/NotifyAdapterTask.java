/*
 * On completion, tells the readers adapter of the owning GroupDataLoadTask's fragment that its
 * data changed; the result is not used.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

public class NotifyAdapterTask extends BaseAsyncTask {
    private final GroupDataLoadTask owner;

    public NotifyAdapterTask(GroupDataLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object o) {
        GroupMsgReadersFragment.getAdapter(owner.fragment).notifyDataSetChanged();
    }
}
