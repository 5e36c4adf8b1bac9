/*
 * When the task finishes, replaces the friend-validation activity's group list with a fresh copy
 * from the contact manager and refreshes the group adapter.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;
import app.contacts.ContactManager;

import com.elnoren.study.contacts.ui.ValidateFriendActivity;

public  class  ValidateFriendLoadTask  extends BaseAsyncTask {
   public final ValidateFriendActivity activity;

    public ValidateFriendLoadTask(ValidateFriendActivity activity) {
        this.activity = activity;
    }

     @Override
     public void onPostExecute(Object result) {
        // The list is swapped for a new copy, not added to. Later additions from
        // CreateGroupTaskCallback go into this new list.
        ValidateFriendActivity.setGroupList(activity, ContactManager.copyGroups());

        ValidateFriendActivity.getGroupAdapter(activity).notifyDataSetChanged();
    }
}
