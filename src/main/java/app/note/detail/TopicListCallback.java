/*
 * Task result handler that stores a loaded topic list in the dynamic fragment. The list is applied
 * only when the activity is not finishing, the result is non-null, its result code is 1 and its
 * data list is non-null. Any other outcome leaves the fragment's list unchanged.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;

public class TopicListCallback extends BaseAsyncTask {
    public final DynamicFragment owner;

    public TopicListCallback(DynamicFragment dynamicFragment) {
        this.owner = dynamicFragment;
    }

    @Override
    public void onPostExecute(Object obj) {
        if (!ImageLoader.isFinishing(this.owner.getActivity())) {
            if (obj != null) {
                // The cast expects the task to produce a TDataList; a result of any other type
                // throws here.
                TDataList tDataList = (TDataList) obj;
                if (tDataList.getResult() == 1 && tDataList.getData().getList() != null) {
                    DynamicFragment.setListOf(this.owner, tDataList.getData().getList());
                }
            }
        }
    }
}
