/*
 * Applies the server result of a folder removal to NoticeListFragment. On success it drops the
 * folder from the list, refreshes the adapter, deletes the stored folder by id and reports the
 * folder's unread count to the helper; on failure it toasts the error message.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.bean.Folders;
import com.fanzhou.to.TData;

import app.common.util.ToastUtils2;
import app.common.task.BaseAsyncTask;

public class FolderRemoveTask extends BaseAsyncTask {
    public final NoticeListFragment fragment;
    public final Folders folder;

    public FolderRemoveTask(NoticeListFragment fragment, Folders folder) {
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void onPostExecute(Object result) {
        TData r = (TData) result;

        if (r.getResult() == 1) {
            // The list, adapter and store are touched only when the fragment returns a list; the
            // unread-count call below runs either way.
            if (NoticeListFragment.getListForRefresh(fragment) != null) {
                NoticeListFragment.getListForRefreshAlt(fragment).remove(folder);
                NoticeListFragment.getAdapterForRefresh(fragment).notifyDataSetChanged();
                // The store key is the folder id turned into a string, e.g. id 42 becomes "42".
                NoticeListFragment.getFolderStoreAccess(fragment).delete(folder.getId() + "");
            }
            // Passes 3 together with the folder's unread count to updateUnreadCount.
            fragment.helper.updateUnreadCount(3, folder.getNoReadCount());
        } else {
            ToastUtils2.showError(NoticeListFragment.getActivityForRefreshOk(fragment), r.getErrorMsg());
        }
    }
}
