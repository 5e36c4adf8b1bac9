/*
 * Runnable that smoothly scrolls the download center's list view back to its first item, position
 * 0, when run.
 */
package app.downloadcenter.editor;

import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

public class ScrollToTopRunnable implements Runnable {
    private final DownloadCenterFragment fragment;

    public ScrollToTopRunnable(DownloadCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DownloadCenterFragment.getListView(fragment).smoothScrollToPosition(0);
    }
}
