package app.downloadcenter.editor;

import com.elnoren.mobile.bookmark.Bookmark;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

import java.util.List;

/**
 * Removes every bookmark whose id contains the task id as a substring, so unrelated ids that
 * include it are removed too.
 */
public class RemoveBookmarksRunnable implements Runnable {
    private final DownloadCenterFragment fragment;
    private final DownloadTask task;

    public RemoveBookmarksRunnable(DownloadCenterFragment fragment, DownloadTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void run() {
        List<Bookmark> bookmarks = DownloadCenterFragment.getBookmarkDao(fragment).getBookmarks();
        // A null bookmark list means there is nothing to remove.
        if (bookmarks == null) {
            return;
        }
        for (Bookmark b : bookmarks) {
            if (b.getId().contains(task.getId())) {
                DownloadCenterFragment.getBookmarkDao(fragment).removeBookmark(b.getId());
            }
        }
    }
}
