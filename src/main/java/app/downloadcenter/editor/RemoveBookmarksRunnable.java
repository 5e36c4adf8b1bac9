package app.downloadcenter.editor;

import com.elnoren.mobile.bookmark.Bookmark;
import com.elnoren.mobile.downloadcenter.download.DownloadTask;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;

import java.util.List;

/**
 * Removes the bookmarks of the task: those of its course (the task id), else, for a bookmark that
 * names no course, those whose id (course id followed by chapter id) starts with the task id.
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
            if (b.getCourseId() != null ? b.getCourseId().equals(task.getId()) : b.getId().startsWith(task.getId())) {
                DownloadCenterFragment.getBookmarkDao(fragment).removeBookmark(b.getId());
            }
        }
    }
}
