/*
 * Carries out a confirmed delete of one download-center task. The manager forgets it first, which
 * also stops a run of it. Then its zip and unzipped folder are deleted, and the fragment's list
 * and bars are refreshed.
 */
package app.download.chapterselect;

import android.content.DialogInterface;

import java.io.File;

import app.common.util.FileUtils2;
import app.downloadcenter.adapter.DownloadPaths;

import com.elnoren.mobile.downloadcenter.download.DownloadTask;

/**
 * Delete confirmed: the task is dropped from the download manager and from the list, and its
 * zip and unzipped folder are deleted.
 */
public class StoragePaths implements DialogInterface.OnClickListener {

    public final ChapterDownloadFragment fragment;
    public final DownloadTask task;

    public StoragePaths(ChapterDownloadFragment fragment, DownloadTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.downloadManager.removeTask(task);
        FileUtils2.deleteFile(new File(DownloadPaths.zipDir + task.getFileName()));
        FileUtils2.deleteFile(new File(DownloadPaths.unzipDir + task.getId()));
        // Only the first task with the same id is removed; breaking at once stops the loop from
        // going on over a list it just changed.
        for (DownloadTask item : fragment.tasks) {
            if (task.getId().equals(item.getId())) {
                fragment.tasks.remove(item);
                break;
            }
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.updateAllMode();
        fragment.updateTopBarVisibility();
    }
}
