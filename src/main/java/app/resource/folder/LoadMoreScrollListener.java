/*
 * Scroll listener that switches the footer of a FolderMoveTask list between showing loading and
 * being disabled.
 */
package app.resource.folder;

import android.widget.AbsListView;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    public final FolderMoveTask dialog;

    public LoadMoreScrollListener(FolderMoveTask folderMoveTask) {
        this.dialog = folderMoveTask;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Acts only while the footer status is 2; any other status leaves the footer untouched.
        // With more items than are visible, such as 30 total and 10 visible, loading is enabled
        // and shown. Otherwise, such as 8 of 8, loading is disabled.
        if (FolderMoveTask.getFooterView(this.dialog).getStatus() == 2) {
            if (totalItemCount > visibleItemCount) {
                FolderMoveTask.getFooterView(this.dialog).setLoadEnable(true);
                FolderMoveTask.getFooterView(this.dialog).showLoading();
                return;
            }
            FolderMoveTask.getFooterView(this.dialog).setLoadEnable(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
    }
}
