/*
 * Click handler that deletes a chapter item's downloads from the download list. For each
 * attachment it stops and cancels any running task and removes it from the shared task map and the
 * cache manager. It then deletes both the finished .mp4 and the temp .mp4. Last, it drops the item
 * from the pending set and resets the row to show the download button.
 */
package app.course.chapter;

import android.view.View;

import app.config.AppPaths;
import app.video.util.StorageConstants;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class DeleteAttachmentsListener implements View.OnClickListener {
  public final KnowledgeDownloadAdapter owner;
  public final Knowledge knowledge;
  public final KnowledgeDownloadAdapter.KnowledgeViewHolder holder;

  public DeleteAttachmentsListener(KnowledgeDownloadAdapter owner, Knowledge knowledge,
                                   KnowledgeDownloadAdapter.KnowledgeViewHolder holder) {
    this.owner = owner;
    this.knowledge = knowledge;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    for (Attachment attachment : knowledge.attachmentList) {
      // A running task is stopped and flagged as cancelled before its map entry is removed. This
      // way it cannot be looked up again once its file is being deleted.
      KnowledgeDownloadAdapter.DownloadTask2 task = KnowledgeDownloadAdapter.downloadTasks.get(attachment.objectid);
      if (task != null) {
        task.stop();
        task.setCancelled(true);
      }

      // The map and cache-manager entries are removed even when no task was found, so stale
      // records are cleared as well.
      KnowledgeDownloadAdapter.downloadTasks.remove(attachment.objectid);
      KnowledgeDownloadAdapter.getCacheManager(owner).removeDownload(attachment.objectid);

      File file = new File(StorageConstants.videoCacheDir
          + File.separator + attachment.objectid + ".mp4");
      // Partial downloads sit under <root>/temp/<objectid>.mp4, apart from the finished copy in
      // the video cache directory. Each one is deleted only if it exists.
      File tempFile = new File(AppPaths.rootDir.getAbsolutePath()
          + "/temp" + File.separator + attachment.objectid + ".mp4");
      if (file.exists()) {
        file.delete();
      }
      if (tempFile.exists()) {
        tempFile.delete();
      }
    }

    // The pending entry is keyed by the knowledge id, not an attachment id, so it is removed once
    // after the loop.
    KnowledgeDownloadAdapter.pendingDownloads.remove(knowledge.id);

    holder.downloadView.setVisibility(View.VISIBLE);
    holder.removeView.setVisibility(View.GONE);
    holder.statusLayout.setVisibility(View.GONE);
    NBSActionInstrumentation.onClickEventExit();
  }
}
