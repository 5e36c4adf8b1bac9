/*
 * Tells AddGroupMemberFragment's person adapter that its data changed when the task finishes.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

public  class  RefreshAdapterTask  extends BaseAsyncTask {
   public final AddGroupMemberFragment owner;

    public RefreshAdapterTask(AddGroupMemberFragment owner) {
        this.owner = owner;
    }

     @Override
     public void onPostExecute(Object result) {
        owner.personAdapter.notifyDataSetChanged();
    }
}
