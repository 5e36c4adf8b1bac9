/*
 * Task callback that passes the list to ShareGroupListFragment.callFlowerUpdate only when the
 * result is a TDataList with result code 1 and a non-null list.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;

public class GroupDataTask extends BaseAsyncTask {
    public final ShareGroupListFragment owner;

    public GroupDataTask(ShareGroupListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        // A finished host activity, a null result or any other result code leaves the fragment
        // untouched.
        if (ImageLoader.isActivityFinished(owner.getActivity())) {
            return;
        }

        if (result != null) {
            TDataList listResult = (TDataList) result;
            if (listResult.getResult() == 1 && listResult.getData().getList() != null) {
                ShareGroupListFragment.callFlowerUpdate(owner, listResult.getData().getList());
            }
        }
    }
}
