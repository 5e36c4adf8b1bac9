/*
 * Cancel branch of the mobile-network prompt built by MobileNetworkWarningRunnable. It stops every
 * tracked video download and deletes each one's finished and temporary file. It then empties the
 * shared progress map and refreshes the list on the UI thread through AdapterRefreshRunnable.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.DialogInterface;

import app.config.AppPaths;
import app.video.util.StorageConstants;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;

import java.io.File;
import java.util.Map;

/**
 * 4G网络 - 用户选择不继续
 */
public class ClearCacheConfirmListener implements DialogInterface.OnClickListener {
    public final MobileNetworkWarningRunnable owner;

    public ClearCacheConfirmListener(MobileNetworkWarningRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消所有任务并删除已下载的部分文件
        for (Map<String, Map<String, Integer>> progressMap : CourseKnowledgeAdapter.downloadProgress.values()) {
            // The keys of each inner progress map are object ids. For an id "abc", the files
            // removed are videoCacheDir/abc.mp4 and cacheDir/temp/abc.mp4. Each file is checked on
            // its own, so either one may be missing.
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
        // Cleared only after both loops finish, because they iterate its values. The map is static
        // and shared through CourseKnowledgeAdapter, so no progress entry survives for any item.
        CourseKnowledgeAdapter.downloadProgress.clear();
        ((Activity) CourseKnowledgeAdapter.VideoDownloadCallback.getContext(owner.holder)).runOnUiThread(new AdapterRefreshRunnable(this));
    }
}
