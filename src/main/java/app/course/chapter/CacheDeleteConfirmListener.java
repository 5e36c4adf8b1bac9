/*
 * Confirm handler that deletes one knowledge item's cached videos. For each attachment it drops
 * the cache manager entry, the downloadTasks entry and the cached .mp4 file. It then removes the
 * knowledge item from pendingDownloads and resets the row's buttons.
 */
package app.course.chapter;

import android.content.DialogInterface;
import android.view.View;

import app.video.util.StorageConstants;

import com.elnoren.misavio.common.model.Attachment;

import java.io.File;

public class CacheDeleteConfirmListener implements DialogInterface.OnClickListener {
	public final CacheVideoClickListener owner;

	public CacheDeleteConfirmListener(CacheVideoClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (Attachment attachment : owner.knowledge.attachmentList) {
			ChapterAdapter2.getCacheManager(owner.owner).removeDownload(
					attachment.objectid);
			ChapterAdapter2.downloadTasks.remove(attachment.objectid);
			File cacheFile = new File(StorageConstants.videoCacheDir
					+ File.separator + attachment.objectid + ".mp4");
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
		}
		// pendingDownloads is keyed by knowledge ID, while the removals above use each
		// attachment's objectid.
		ChapterAdapter2.pendingDownloads.remove(owner.knowledge.id);
		// Returns the row to its not-downloaded look.
		owner.cacheHolder.downloadView.setVisibility(View.VISIBLE);
		owner.cacheHolder.statusLayout.setVisibility(View.GONE);
		owner.cacheHolder.removeView.setVisibility(View.GONE);
	}
}
