/*
 * Applies the server result of pinning a folder to NoticeListFragment. On success it marks the
 * folder as top, moves it to index 0 and refreshes the adapter; otherwise it toasts the error
 * message.
 */
package app.notice.ui;

import com.elnoren.mobile.notify.bean.Folders;
import com.fanzhou.to.TData;

import app.common.util.ToastUtils2;
import app.common.task.BaseAsyncTask;

public class FolderTopTask extends BaseAsyncTask {
    public final NoticeListFragment fragment;
    public final Folders folder;

    public FolderTopTask(NoticeListFragment fragment, Folders folder) {
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void onPostExecute(Object result) {
        TData r = (TData) result;
        if (r.getResult() == 1) {
            folder.setTop(1);
            // The folder is removed through one accessor's list and inserted at index 0 of the
            // other's, before notifyDataSetChanged redraws.
            NoticeListFragment.getListForMenu(fragment).remove(folder);
            NoticeListFragment.getListForMenuAlt(fragment).add(0, folder);
            NoticeListFragment.getAdapterForMenu(fragment).notifyDataSetChanged();
        } else {
            ToastUtils2.showError(NoticeListFragment.getActivityForRefresh(fragment), r.getErrorMsg());
        }
    }
}
