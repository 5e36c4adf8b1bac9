/*
 * After any task action, recomputes the fragment's all-mode button and then its top-bar
 * visibility; the task itself is not read.
 */
package app.download.chapterselect;

import app.download.ui.DownloadTaskAdapter;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

/**
 * A task's download state changed (waiting, paused, failed, finished): the "all" button and the
 * top bar follow the states of the tasks.
 */
public class ListUtils implements DownloadTaskAdapter.TaskActionListener {

    public final ChapterDownloadFragment fragment;

    public ListUtils(ChapterDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskAction(DownloadTask task) {
        fragment.updateAllMode();
        fragment.updateTopBarVisibility();
    }
}
