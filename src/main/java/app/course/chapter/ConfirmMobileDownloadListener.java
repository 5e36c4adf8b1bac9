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

    /**
     * Confirms continuing over a mobile network: old jobs and files are dropped first, then every
     * queued entry restarts.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Marks the manager as processing before removing jobs and restarting downloads.
        CacheManager.setProcessing(task.holder.owner, true);
        for (Map<String, Map<String, Integer>> positionMap : CacheManager.progressMap.values()) {
            Set<String> jobIds = positionMap.keySet();
            for (String jobId : jobIds) {
                CacheManager.getCacheManager(task.holder.owner).remove(jobId);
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
        // Restarts from the entry map, not the progress map, so entries without progress are also
        // started again.
        for (String name : CacheManager.entries.keySet()) {
            CacheManager.CacheEntry entry = CacheManager.entries.get(name);
            CacheManager.CacheViewHolder viewHolder = (CacheManager.CacheViewHolder) entry.getHolder();
            Knowledge knowledge = viewHolder.getKnowledge();
            View tv = viewHolder.getView();
            // The entry id is used as the file path of the download.
            String filePath = entry.getId();
            Attachment attachment = viewHolder.getAttachment();
            CacheManager.startVideoDownload(task.holder.owner, filePath, attachment, tv, knowledge);
        }
    }
}
