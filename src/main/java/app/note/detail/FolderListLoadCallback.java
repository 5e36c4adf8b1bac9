/*
 * Async completion for the shared-log folder list. It ignores results once the host activity is
 * finishing, accepts only a non-null TDataList whose result code is 1, and passes its inner list
 * to the fragment only when that list is non-null.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class FolderListLoadCallback extends BaseAsyncTask {
    public final ShareCommonLogListFragment fragment;

    public FolderListLoadCallback(ShareCommonLogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        if (ImageLoader.isFinishing(fragment.getActivity())) {
            return;
        }
        if (result != null) {
            TDataList tDataList = (TDataList) result;
            if (tDataList.getResult() == 1) {
                TList list = tDataList.getData();
                if (list.getList() != null) {
                    ShareCommonLogListFragment.setFolderList(fragment, list.getList());
                }
            }
        }
    }
}
