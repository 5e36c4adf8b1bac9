/*
 * Acts on the dialog button it is attached to (which is ignored) and removes a knowledge item's
 * cached video. For each attachment it cancels the download, drops the taskMap entry and deletes
 * the cached file. It then removes the item from pendingDownloads and puts the row back in its
 * idle state.
 */
package app.course.chapter;

import android.content.DialogInterface;
import android.view.View;

import app.video.util.StorageConstants;

import com.elnoren.misavio.common.model.Attachment;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CachedVideoDeleteClickListener pending;

    public DeleteConfirmListener(CachedVideoDeleteClickListener listener) {
        pending = listener;
    }

    @Override
    public void onClick(DialogInterface d, int which) {

        for (Attachment att : pending.knowledge.attachmentList) {
            ChapterListAdapter.getDownloader(pending.owner).cancel(att.objectid);
            ChapterListAdapter.taskMap.remove(att.objectid);
            // The path is videoCacheDir/<objectid>.mp4, e.g. <cache>/abc.mp4 for object id abc.
            File file = new File(StorageConstants.videoCacheDir + File.separator + att.objectid + ".mp4");
            if (file.exists()) {
                file.delete();
            }
        }

        // pendingDownloads is keyed by knowledge id, while taskMap is keyed by attachment object
        // id.
        ChapterListAdapter.pendingDownloads.remove(pending.knowledge.id);
        pending.listener.idleView.setVisibility(View.VISIBLE);
        pending.listener.loadingView.setVisibility(View.GONE);
        pending.listener.doneView.setVisibility(View.GONE);
    }
}
