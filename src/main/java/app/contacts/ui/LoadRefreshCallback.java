package app.contacts.ui;

import app.common.task.BaseAsyncTask;

/**
 * Redraws the member rows once their follow states are known.
 */
public class LoadRefreshCallback extends BaseAsyncTask {

    public final AddGroupMemberFragment owner;

    public LoadRefreshCallback(AddGroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        if (owner.personAdapter != null && owner.getActivity() != null) {
            owner.personAdapter.notifyDataSetChanged();
        }
    }
}
