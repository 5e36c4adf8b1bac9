/*
 * Cancel-button handler for CellularDataPromptTask2. It walks the shared
 * ChapterAdapter2.pendingDownloads map, whose inner maps are keyed by job id. For each job it
 * removes the download from the owner's cache manager and deletes its files, then empties the map
 * and posts a UI refresh.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.DialogInterface;

import app.video.util.StorageConstants;
import app.config.AppPaths;

import java.io.File;
import java.util.Map;
import java.util.Set;

// Cancels every pending video download, deletes its files and clears the progress map.
public class ClearDownloadCacheConfirm implements DialogInterface.OnClickListener {

    public final CellularDataPromptTask2 task;

    public ClearDownloadCacheConfirm(CellularDataPromptTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (Map<String, Map<String, Integer>> positionMap : ChapterAdapter2.pendingDownloads.values()) {
            Set<String> jobIds = positionMap.keySet();
            for (String jobId : jobIds) {
                ChapterAdapter2.getCacheManager(task.holder.owner).removeDownload(jobId);
                // Each job id maps to two paths, the cache copy and a temp copy under the app
                // root, both named id plus .mp4. For example, job 42 gives 42.mp4 in each folder.
                File videoFile = new File(StorageConstants.videoCacheDir + File.separator + jobId + ".mp4");
                File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + jobId + ".mp4");
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
        ChapterAdapter2.pendingDownloads.clear();
        ((Activity) task.holder.getContext()).runOnUiThread(new NotifyRunnable2(this));
    }
}
