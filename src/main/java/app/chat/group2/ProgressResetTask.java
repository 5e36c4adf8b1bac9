package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

/**
 * Redraws the group member list once the members' attention states are fetched.
 */
public class ProgressResetTask extends BaseAsyncTask {

    public final GroupMemberFragment owner;

    public ProgressResetTask(GroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isFinishing(owner.getActivity())) {
            return;
        }
        GroupMemberFragment.memberAdapterOf(owner).notifyDataSetChanged();
    }
}
