/*
 * Once its background step ends, notifies the adapter of the ContactFragment held by the owning
 * GroupMemberLoadTask2. The result object is ignored.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

/**
 * 更新adapter
 */
public class NotifyAdapterTask2 extends BaseAsyncTask {

    public final GroupMemberLoadTask2 owner;

    public NotifyAdapterTask2(GroupMemberLoadTask2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object o) {
        // 更新adapter
        ContactFragment.getAdapter(owner.fragment).notifyDataSetChanged();
    }
}
