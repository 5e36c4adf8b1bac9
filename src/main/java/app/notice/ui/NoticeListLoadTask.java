/*
 * Handles the result of a background load for UnreadReadersFragment2, merging the loaded list into
 * the fragment's contacts through its contact helper and refreshing its adapter.
 */
package app.notice.ui;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import app.common.util.ImageLoader;
import app.common.task.BaseAsyncTask;

public class NoticeListLoadTask extends BaseAsyncTask {
    public final UnreadReadersFragment2 owner;

    public NoticeListLoadTask(UnreadReadersFragment2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        // Stops when the owner's activity is gone so a finished screen is not touched.
        if (ImageLoader.isActivityGone(owner.getActivity())) {
            return;
        }
        // Each level of the result is null-checked; a null anywhere leaves the contacts and
        // adapter unchanged.
        if (result != null) {
            TDataList tDataList = (TDataList) result;
            if (tDataList.getData() != null) {
                TList tResult = tDataList.getData();
                if (tResult.getList() != null) {
                    UnreadReadersFragment2.getContactHelper(owner).
                            applyFlowerData(UnreadReadersFragment2.getAllContacts(owner), tResult.getList());
                    UnreadReadersFragment2.getAdapter(owner).notifyDataSetChanged();
                }
            }
        }
    }
}
