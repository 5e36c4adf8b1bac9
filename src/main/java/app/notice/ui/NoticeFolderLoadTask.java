/*
 * Handles the result of a folder request for NoticeListFragment: result code 1 triggers
 * refreshStaticAlt, and any other code shows the returned error message as a toast.
 */
package app.notice.ui;

import com.fanzhou.to.TData;

import app.common.util.ToastUtils2;
import app.common.task.BaseAsyncTask;

public class NoticeFolderLoadTask extends BaseAsyncTask {
    public final NoticeListFragment fragment;

    public NoticeFolderLoadTask(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // Raw TData cast: the background work must return a TData, or this throws
        // ClassCastException.
        TData r = (TData) result;
        if (r.getResult() == 1) {
            NoticeListFragment.refreshStaticAlt(fragment);
        } else {
            ToastUtils2.showError(NoticeListFragment.getActivityForMenu(fragment), r.getErrorMsg());
        }
    }
}
