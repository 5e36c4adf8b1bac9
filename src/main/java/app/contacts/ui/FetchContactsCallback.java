package app.contacts.ui;

import app.common.task.BaseAsyncTask;

/**
 * After the group members were fetched from the server: ends the pull-to-refresh and shows the
 * members again.
 */
public class FetchContactsCallback extends BaseAsyncTask {

    public final AddGroupMemberFragment owner;

    public FetchContactsCallback(AddGroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        if (owner.getActivity() == null) {
            return;
        }
        owner.personListView.stopRefresh();
        owner.loadPersons();
    }
}
