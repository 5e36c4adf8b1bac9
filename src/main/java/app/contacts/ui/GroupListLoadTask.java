/*
 * Finishes the group-list load for AttentionEditFragment. It appends the loaded groups to the
 * fragment's flower data and then starts the person task. The person task starts only when the
 * result, its data and its list are all non-null.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public  class  GroupListLoadTask  extends BaseAsyncTask {
   public final AttentionEditFragment owner;

    public GroupListLoadTask(AttentionEditFragment owner) {
        this.owner = owner;
    }

     @Override
     public void onPostExecute(Object result) {

        // If the host activity is destroyed, the result is dropped so the fragment's views are not
        // touched.
        if (ImageLoader.isDestroyed(owner
            .getActivity())) {
            return;
        }

        if (result != null) {
            TDataList tData = (TDataList) result;
            if (tData.getData() != null) {
                TList groups = tData.getData();

                if (groups.getList() != null) {
                    // The groups are appended, not swapped in, so the earlier contents of the
                    // flower data stay. The person task is started only after they are added.
                    AttentionEditFragment.getFlowerData(owner).addAll(groups
                        .getList());
                    AttentionEditFragment.startPersonTaskFor(owner);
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
