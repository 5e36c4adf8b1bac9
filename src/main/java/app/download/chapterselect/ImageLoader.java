/*
 * Routes each row action of the chapter download list to the fragment. A tap goes to
 * checkFinishedTask, the delete button to confirmDelete, and the option button to handleTaskState
 * with the task's state at the moment of the click.
 */
package app.download.chapterselect;

import android.view.View;

import app.downloadcenter.adapter.ItemActionListener;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

/**
 * The row actions of the chapter download list: a tap opens a finished task, the state button
 * pauses or resumes it, the delete button asks before deleting it.
 */
public class ImageLoader implements ItemActionListener {

    public final ChapterDownloadFragment fragment;

    public ImageLoader(ChapterDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, DownloadTask task) {
        fragment.checkFinishedTask(task);
    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View view, DownloadTask task) {
    }

    @Override
    public void onDeleteClick(View view, DownloadTask task) {
        fragment.confirmDelete(task);
    }

    @Override
    public void onOptionClick(View view, DownloadTask task) {
        fragment.handleTaskState(view, task.getDownloadState(), task);
    }
}
