/*
 * Confirm handler for a dialog that clears a chapter item's downloads. For every attachment of the
 * knowledge item it drops the record in the adapter's cache manager and the entry in the shared
 * task map, then deletes the cached .mp4 file. It finally removes the item from the pending set
 * and puts the row back into its "can download" state.
 */
package app.course.chapter;

import android.content.DialogInterface;
import android.view.View;

import app.video.util.StorageConstants;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;

import java.io.File;

public class ClearDownloadConfirmListener implements DialogInterface.OnClickListener {
  public final ChapterAdapter2 owner;
  public final Knowledge knowledge;
  public final ChapterAdapter2.SubItemViewHolder holder;

  public ClearDownloadConfirmListener(ChapterAdapter2 owner, Knowledge knowledge,
                                      ChapterAdapter2.SubItemViewHolder holder) {
    this.owner = owner;
    this.knowledge = knowledge;
    this.holder = holder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    for (Attachment attachment : knowledge.attachmentList) {
      ChapterAdapter2.getCacheManager(owner).removeDownload(attachment.objectid);
      ChapterAdapter2.downloadTasks.remove(attachment.objectid);

      // The path is the video cache directory, then the attachment object id, then .mp4, so id abc
      // maps to <cacheDir>/abc.mp4. A file that is not there is skipped, not treated as an error.
      File file = new File(StorageConstants.videoCacheDir
          + File.separator + attachment.objectid + ".mp4");
      if (file.exists()) {
        file.delete();
      }
    }

    ChapterAdapter2.pendingDownloads.remove(knowledge.id);
    holder.downloadView.setVisibility(View.VISIBLE);
    holder.removeView.setVisibility(View.GONE);
    holder.statusLayout.setVisibility(View.GONE);
  }
}
