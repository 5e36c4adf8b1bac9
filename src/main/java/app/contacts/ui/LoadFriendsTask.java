/*
 * Finishes loading friends for AddGroupMemberFragment. It appends the returned list to the
 * fragment's friend flowers and then submits the member additions. The submission happens only
 * when every level of the result is non-null.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public  class  LoadFriendsTask  extends BaseAsyncTask {
   public final AddGroupMemberFragment owner;

    public LoadFriendsTask(AddGroupMemberFragment owner) {
        this.owner = owner;
    }

     @Override
     public void onPostExecute(Object result) {
        // If the activity is gone, the task returns before touching fragment state.
        if (ImageLoader.isDestroyed(owner.getActivity())) {
            return;
        }

        if (result != null) {
            TDataList tData = (TDataList) result;
            if (tData.getData() != null) {
                TList groups = tData.getData();

                if (groups.getList() != null) {
                    // The new friends are appended to any already loaded. The submit runs only
                    // after that append.
                    AddGroupMemberFragment.getFriendFlowers(owner).addAll(groups.getList());
                    AddGroupMemberFragment.submitAddMembersStatic(owner);
                }
            }

        }
    }

     @Override
     public void onPreExecute() {

    }

     @Override
     public void onUpdateProgress(Object param) {

    }
}
