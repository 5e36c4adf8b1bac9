/*
 * Dialog handler that cancels every pending video download. Each task ID under
 * ChapterAdapter2.pendingDownloads is removed from the cache manager, its cached and temporary
 * .mp4 files are deleted, and then the map is emptied. The adapter is refreshed through a
 * NotifyRunnable run on the UI thread.
 */
package app.course.chapter;

import android.app.Activity;
import android.content.DialogInterface;

import app.config.AppPaths;
import app.video.util.StorageConstants;

import java.io.File;
import java.util.Collection;
import java.util.Map;

public class CacheClearListener implements DialogInterface.OnClickListener {
	public final CellularDataPromptTask owner;

	public CacheClearListener(CellularDataPromptTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Collection<Map<String, Map<String, Integer>>> taskCollection = ChapterAdapter2.pendingDownloads
				.values();
		for (Map<String, Map<String, Integer>> map : taskCollection) {
			Collection<String> taskIDSet = map.keySet();
			for (String taskID : taskIDSet) {
				ChapterAdapter2.getCacheManager(owner.holder.owner)
						.removeDownload(taskID);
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
		// Cleared only after both loops, so the values view is never modified while it is being
		// iterated.
		ChapterAdapter2.pendingDownloads.clear();
		// The holder's context must be an Activity, or the cast fails. runOnUiThread runs the
		// refresh at once when already on the UI thread and queues it otherwise.
		final Activity activity = (Activity) owner.holder.getContext();
		activity.runOnUiThread(new NotifyRunnable(this));
	}
}
