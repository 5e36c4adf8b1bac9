/*
 * On click, removes the downloaded video for one knowledge item. For each attachment it stops any
 * running task and marks it cancelled, drops the taskMap entry, cancels the download and deletes
 * both the cached and the temp .mp4. It then removes the item from pendingDownloads and shows the
 * row's idle view again. Unlike DeleteConfirmListener, this class also stops the task object and
 * removes the temp file.
 */
package app.course.chapter;

import android.view.View;

import app.video.util.StorageConstants;
import app.config.AppPaths;

import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

@NBSInstrumented
public class VideoDeleteClickListener implements android.view.View.OnClickListener {
    public final Knowledge knowledge;
    public final ChapterListAdapter.ChapterViewHolder holder;
    public final ChapterListAdapter owner;

    public VideoDeleteClickListener(ChapterListAdapter owner, Knowledge knowledge, ChapterListAdapter.ChapterViewHolder holder) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.holder = holder;
    }

    @Override
    public void onClick(android.view.View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        for (Attachment att : knowledge.attachmentList) {
            ChapterListAdapter.DownloadTask task = ChapterListAdapter.taskMap.get(att.objectid);
            // The task is absent if that attachment's download never started or was already
            // removed.
            if (task != null) {
                task.stop();
                task.setCancelled(true);
            }
            ChapterListAdapter.taskMap.remove(att.objectid);
            ChapterListAdapter.getDownloader(owner).cancel(att.objectid);
            File file = new File(StorageConstants.videoCacheDir + File.separator + att.objectid + ".mp4");
            // The temp copy lives at <rootDir>/temp/<objectid>.mp4, e.g. <root>/temp/abc.mp4 for
            // object id abc.
            File tempFile = new File(AppPaths.rootDir.getAbsolutePath() + "/temp" + File.separator + att.objectid + ".mp4");

            // The exists checks skip files that were never written. The result of delete is not
            // checked.
            if (file.exists()) {
                file.delete();
            }
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }
        // Keyed by knowledge id, while taskMap above is keyed by attachment object id.
        ChapterListAdapter.pendingDownloads.remove(knowledge.id);
        holder.idleView.setVisibility(android.view.View.VISIBLE);
        holder.loadingView.setVisibility(android.view.View.GONE);
        holder.doneView.setVisibility(android.view.View.GONE);
        NBSActionInstrumentation.onClickEventExit();
    }
}
