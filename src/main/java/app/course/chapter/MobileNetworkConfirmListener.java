/*
 * Confirm branch of the mobile-network prompt from MobileNetworkWarningRunnable. It marks the
 * adapter paused, then cancels each tracked download and deletes that download's finished and temp
 * files. After that it starts every entry in the shared downloadTasks map again through
 * performStartVideoDownload.
 */
package app.course.chapter;

import android.content.DialogInterface;

import app.config.AppPaths;
import app.video.util.StorageConstants;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;

import java.io.File;
import java.util.Map;

/**
 * 4G网络 - 用户选择继续，重新开始下载
 */
public class MobileNetworkConfirmListener implements DialogInterface.OnClickListener {
    public final MobileNetworkWarningRunnable owner;

    public MobileNetworkConfirmListener(MobileNetworkWarningRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before any cancel call, and it is still true when this method returns, since nothing
        // here clears it.
        CourseKnowledgeAdapter.setPaused(owner.holder.adapter, true);
        for (Map<String, Map<String, Integer>> progressMap : CourseKnowledgeAdapter.downloadProgress.values()) {
            // For an id "abc", the removed files are videoCacheDir/abc.mp4 and
            // cacheDir/temp/abc.mp4. Unlike the cancel branch, downloadProgress is not cleared
            // afterwards.
            for (String objectId : progressMap.keySet()) {
                CourseKnowledgeAdapter.getDownloader(owner.holder.adapter).cancel(objectId);
                File targetFile = new File(StorageConstants.videoCacheDir + File.separator + objectId + ".mp4");
                File tempFile = new File(AppPaths.cacheDir.getAbsolutePath() + "/temp" + File.separator + objectId + ".mp4");
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }
        // The restart loop walks downloadTasks, not downloadProgress, so only tasks still
        // registered there start again. Each one keeps the url, attachment and knowledge item read
        // from its own task and callback.
        for (String taskKey : CourseKnowledgeAdapter.downloadTasks.keySet()) {
            CourseKnowledgeAdapter.VideoDownloadThread task = CourseKnowledgeAdapter.downloadTasks.get(taskKey);
            // Each task's callback must be a VideoDownloadCallback; otherwise this cast throws.
            CourseKnowledgeAdapter.VideoDownloadCallback callback = (CourseKnowledgeAdapter.VideoDownloadCallback) task.getCallback();
            Knowledge knowledge = callback.getKnowledge();
            // The return value is unused; the item view is taken from the task's own callback below.
            callback.getView();
            String url = task.getUrl();
            Attachment attachment = callback.getAttachment();
            CourseKnowledgeAdapter.VideoDownloadCallback holder = owner.holder;
            // Every task is restarted with the owner's adapter and the item view of that task's
            // own callback.
            CourseKnowledgeAdapter.performStartVideoDownload(holder.adapter, url, attachment, CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(callback), knowledge);
        }
    }
}
