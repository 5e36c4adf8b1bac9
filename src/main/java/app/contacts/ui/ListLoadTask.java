/*
 * Finishes the group-list load for ContactFragment. It adds the returned groups to the fragment's
 * group list and then calls the fragment's loaded hook. The hook runs only when every level of the
 * result is non-null.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public  class  ListLoadTask  extends BaseAsyncTask {
   public final ContactFragment fragment;

    public ListLoadTask(ContactFragment fragment) {
        this.fragment = fragment;
    }

     @Override
     public void onPostExecute(Object result) {

        // A destroyed host activity makes the task skip all updates.
        if (ImageLoader.isDestroyed(fragment
            .getActivity())) {
            return;
        }

        if (result != null) {
            TDataList tData = (TDataList) result;
            if (tData.getData() != null) {
                TList groups = tData.getData();
                if (groups.getList() != null) {
                    // The groups are appended to the existing list. onGroupListLoaded runs only
                    // after the append.
                    ContactFragment.getGroupList(fragment).addAll(groups
                        .getList());
                    ContactFragment.onGroupListLoaded(fragment);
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
