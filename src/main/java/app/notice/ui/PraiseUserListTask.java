/*
 * Applies a fetched page of praising users to NoticePraiseUserActivity by passing the list inside
 * the TDataList to addUsers and redrawing the user adapter.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.ui.NoticePraiseUserActivity;
import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import app.common.async.BaseAsyncTask;
import app.common.util.ImageLoader;

/**
 * 新增赞的用户列表
 *
 */
public class PraiseUserListTask extends BaseAsyncTask {
    public final NoticePraiseUserActivity activity;

    public PraiseUserListTask(NoticePraiseUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object result) {
        // All UI work is skipped once ImageLoader.isFinished reports that the host activity is
        // finished.
        if (ImageLoader.isFinished(NoticePraiseUserActivity.getHostActivity(activity))) {
            return;
        }
        // A null result, null data or a null inner list adds nothing and does not notify the
        // adapter.
        if (result != null) {
            TDataList data = (TDataList) result;
            if (data.getData() != null) {
                TList list = data.getData();
                if (list.getList() != null) {
                    NoticePraiseUserActivity.addUsers(activity, list.getList());
                    NoticePraiseUserActivity.getUserAdapter(activity).notifyDataSetChanged();
                }
            }
        }
    }
}
