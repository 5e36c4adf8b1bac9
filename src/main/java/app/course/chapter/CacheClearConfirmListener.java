/*
 * Dialog OK handler that turns on auto-download for the adapter reached through
 * owner.holder.owner, clears out every pending download, then restarts each task registered in
 * ChapterAdapter2.downloadTasks. It works on two static maps on ChapterAdapter2. In
 * pendingDownloads, the inner map keys are task IDs. downloadTasks is keyed by resource ID. All
 * deletions finish before any restart begins.
 */
package app.course.chapter;

import android.content.DialogInterface;

import app.course.chapter.ChapterAdapter2.DownloadTask2;
import app.course.chapter.ChapterAdapter2.VideoDownloadListener;
import app.config.AppPaths;
import app.video.util.StorageConstants;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;

import java.io.File;
import java.util.Collection;
import java.util.Map;

public class CacheClearConfirmListener implements DialogInterface.OnClickListener {
	public final CellularDataPromptTask owner;

	public CacheClearConfirmListener(CellularDataPromptTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ChapterAdapter2.setAutoDownload(owner.holder.owner, true);
		// Drop the pending downloads and their files
		Collection<Map<String, Map<String, Integer>>> taskCollection = ChapterAdapter2.pendingDownloads
				.values();
		for (Map<String, Map<String, Integer>> map : taskCollection) {
			Collection<String> taskIDSet = map.keySet();
			for (String taskID : taskIDSet) {
				ChapterAdapter2.getCacheManager(owner.holder.owner)
						.removeDownload(taskID);
				// Each task ID can have two files: videoCacheDir/<id>.mp4 and
				// <rootDir>/temp/<id>.mp4. For ID "42" these are videoCacheDir/42.mp4 and
				// rootDir/temp/42.mp4, and each is deleted only if it exists.
				File cacheFile = new File(StorageConstants.videoCacheDir
						+ File.separator + taskID + ".mp4");
				File tempFile = new File(AppPaths.rootDir.getAbsolutePath()
						+ "/temp" + File.separator + taskID + ".mp4");
				if (cacheFile.exists()) {
					cacheFile.delete();
				}
				if (tempFile.exists()) {
					tempFile.delete();
				}
			}
		}
		// Start every registered download task again
		for (String resourceId : ChapterAdapter2.downloadTasks.keySet()) {
			// Keys are looked up again in the map. Each task's listener must be a
			// VideoDownloadListener, or the cast throws ClassCastException.
			DownloadTask2 task = ChapterAdapter2.downloadTasks
					.get(resourceId);
			VideoDownloadListener listener = (VideoDownloadListener) task
					.getListener();
			Knowledge knowledge = listener.getKnowledge();
			listener.getView();
			String url = task.getUrl();
			Attachment attachment = listener.getAttachment();
            VideoDownloadListener downloadListener = listener;
			// Every restart uses the task's own listener view.
			ChapterAdapter2.startVideoDownload(downloadListener.owner, url,
					attachment,
					downloadListener.getHolder(),
					knowledge);
		}
	}
}
