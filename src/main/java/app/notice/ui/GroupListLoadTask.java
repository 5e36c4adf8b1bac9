/*
 * Ends a background load by merging the returned flower data into the fragment's contacts and
 * redrawing the fragment's adapter.
 */
package app.notice.ui;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

public class GroupListLoadTask extends BaseAsyncTask {

    private final UnreadReadersFragment fragment;

    public GroupListLoadTask(UnreadReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // Stops when ImageLoader reports the fragment's activity as destroyed, so the views of a
        // closed screen are not touched.
        if (ImageLoader.isDestroyed(fragment.getActivity())) {
            return;
        }
        if (result != null) {
            TDataList data = (TDataList) result;
            if (data.getData() != null) {
                TList tList = data.getData();
                // A null result, data or list leaves the contacts unchanged and does not redraw.
                if (tList.getList() != null) {
                    UnreadReadersFragment.getDataManager(fragment).applyFlowerData(UnreadReadersFragment.getContacts(fragment), tList.getList());
                    UnreadReadersFragment.getAdapter(fragment).notifyDataSetChanged();
                }
            }
        }
    }
}
