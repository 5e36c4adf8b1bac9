/*
 * Drives paging of the download center list from scroll events: on each onScroll, while the
 * fragment's loading view reports status 2, it enables loading and calls loadMore if there are
 * more items than visible, otherwise disables loading. Scroll state changes are ignored.
 */
package app.downloadcenter.editor;

import android.widget.AbsListView;

import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    private final DownloadCenterFragment fragment;

    public LoadMoreScrollListener(final DownloadCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (DownloadCenterFragment.getLoadingView(fragment).getStatus() == 2) {
            // only load more when the list does not fit on screen
            if (totalItemCount > visibleItemCount) {
                // With 10 items and 6 visible this branch runs; with 4 items all visible the else
                // branch disables loading.
                DownloadCenterFragment.getLoadingView(fragment).setLoadEnable(true);
                DownloadCenterFragment.getLoadingView(fragment).loadMore();
            } else {
                DownloadCenterFragment.getLoadingView(fragment).setLoadEnable(false);
            }
        }
    }
}
