/*
 * OK-button handler for CellularDataPromptTask2 that accepts mobile data. It turns on the owner
 * adapter's auto-download flag and purges every job in ChapterAdapter2.pendingDownloads from the
 * cache manager and disk. It then walks ChapterAdapter2.downloadTasks and restarts each entry
 * through startVideoDownload.
 */
package app.course.chapter;

import android.content.DialogInterface;
import android.view.View;

import app.video.util.StorageConstants;
import app.config.AppPaths;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;

import java.io.File;
import java.util.Map;
import java.util.Set;

// Drops all pending video downloads and their files, then starts a download for every queued entry.
public class ConfirmMobileDownloadListener implements DialogInterface.OnClickListener {

    public final CellularDataPromptTask2 task;

    public ConfirmMobileDownloadListener(CellularDataPromptTask2 task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is recorded on the owner adapter before any purge or restart below.
        ChapterAdapter2.setAutoDownload(task.holder.owner, true);
        for (Map<String, Map<String, Integer>> positionMap : ChapterAdapter2.pendingDownloads.values()) {
            Set<String> jobIds = positionMap.keySet();
            for (String jobId : jobIds) {
                ChapterAdapter2.getCacheManager(task.holder.owner).removeDownload(jobId);
                // Uses the same path rule as the cancel handler: a cache copy and a temp copy
                // under the app root, each named jobId.mp4.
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
        // Each entry's listener must be a VideoDownloadListener, or the cast throws.
        // startVideoDownload receives the owner adapter plus that listener's attachment, view
        // holder and knowledge, together with the entry's URL.
        for (String name : ChapterAdapter2.downloadTasks.keySet()) {
            ChapterAdapter2.DownloadTask2 entry = ChapterAdapter2.downloadTasks.get(name);
            ChapterAdapter2.VideoDownloadListener viewHolder = (ChapterAdapter2.VideoDownloadListener) entry.getListener();
            Knowledge knowledge = viewHolder.getKnowledge();
            View tv = viewHolder.getView();
            String filePath = entry.getUrl();
            Attachment attachment = viewHolder.getAttachment();
            ChapterAdapter2.startVideoDownload(task.holder.owner, filePath, attachment, viewHolder.getHolder(), knowledge);
        }
    }
}
