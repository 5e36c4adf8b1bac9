/*
 * Handles the server reply to a batch delete of folders and notices chosen in a
 * BatchEditFolderFragment. On failure it shows the error and stops. On success it removes each
 * selected folder and notice from the fragment's list and from the matching local data manager,
 * then clears both selections. It then updates the title bar and action buttons, refreshes the
 * adapter, shows the server message and stores a refresh flag in preferences.
 */
package app.notice.ui;

import android.os.Parcelable;
import android.view.View;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.fanzhou.to.TData;

import app.attachment.media.PreferenceUtils;
import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import java.util.List;

public class NoticeDeleteCallback extends BaseAsyncTask {
    public final BatchEditFolderFragment fragment;

    public NoticeDeleteCallback(final BatchEditFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(final Object result) {
        final TData data = (TData) result;
        // Any result other than 1 counts as failure, and the list and selections are left as they
        // were.
        if (data.getResult() != 1) {
            ToastUtils2.showMessage(fragment.getActivity(), data.getErrorMsg());
            return;
        } else if (fragment.listData == null)
            return;
        for (final Object selected : BatchEditFolderFragment.getSelectedFolders(fragment)) {
            final Folders folders = (Folders) selected;
            // Linear search by id. Only the first matching folder is removed, and break then ends
            // the scan, so the index shift caused by remove never skips an element.
            for (int i = 0; i < fragment.listData.size(); i++) {
                final Parcelable folder = fragment.listData.get(i);
                if (!(folder instanceof Folders)) continue;
                if (folders.getId() != ((Folders) folder).getId()) continue;
                fragment.listData.remove(i);
                BatchEditFolderFragment.getFolderDataManager(fragment).delete("" + folders.getId());
                // Reports the removed folder's unread count to the presenter along with the fixed
                // argument 3.
                fragment.folderPresenter.updateUnreadCount(3,
                        folders.getNoReadCount());
                break;
            }
        }
        for (final NoticeInfo notice : (List<NoticeInfo>) BatchEditFolderFragment.getSelectedNotices(fragment)) {
            // Same search for notices; list entries that are not NoticeInfo, such as folders, are
            // skipped by the instanceof check.
            for (int i = 0; i < fragment.listData.size(); i++) {
                final Parcelable obj = fragment.listData.get(i);
                if (!(obj instanceof NoticeInfo)) continue;
                final NoticeInfo noticeInfo = (NoticeInfo) obj;
                if (notice.getId() != noticeInfo.getId()) continue;
                fragment.listData.remove(i);
                BatchEditFolderFragment.getNoticeDataManager(fragment).delete("" + notice.getId());
                break;
            }
        }
        // Cleared only after both loops, because the loops iterate over these selections.
        BatchEditFolderFragment.getSelectedFolders(fragment).clear();
        BatchEditFolderFragment.getSelectedNotices(fragment).clear();
        if (BatchEditFolderFragment.getSelectedNotices(fragment).isEmpty()
                && BatchEditFolderFragment.getSelectedNotices(fragment).size() == 0)
            fragment.titleBar.selectionActionView.setVisibility(View.GONE);
        else fragment.titleBar.selectionActionView.setVisibility(View.VISIBLE);
        BatchEditFolderFragment.refreshActionButtons(fragment);
        fragment.adapter.notifyDataSetChanged();
        ToastUtils2.showMessage(fragment.getActivity(), data.getMsg());
        PreferenceUtils.putInt(fragment.getContext(), "isRefreshed", 2);
    }
}
