/*
 * Handles the removal of a knowledge item's downloaded videos. A tap on the row's remove button
 * opens a confirm dialog. Confirming cancels each attachment's download, drops its task entry,
 * deletes its cached file and clears the item's stored progress. The row's buttons then go back to
 * their not-downloaded state.
 */
package app.course.chapter;

import android.content.DialogInterface;
import android.view.View;

import app.video.util.StorageConstants;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Attachment;
import com.elnoren.misavio.common.model.Knowledge;

import java.io.File;
import java.util.List;

public class DeleteDownloadListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;
    public final CourseKnowledgeAdapter.SubViewHolder holder;
    
    public DeleteDownloadListener(CourseKnowledgeAdapter adapter, Knowledge knowledge, CourseKnowledgeAdapter.SubViewHolder holder) {
        this.adapter = adapter;
        this.knowledge = knowledge;
        this.holder = holder;
    }
    
    /** A tap on the row's remove button asks before the cached videos are deleted. */
    @Override
    public void onClick(View v) {
        CourseKnowledgeAdapter.performShowDeleteDialog(adapter, knowledge, holder);
    }

    /**
     * Attachments are handled one by one and keyed by object id, so an attachment with id "v1"
     * loses its task entry and videoCacheDir/v1.mp4.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<Attachment> attachments = knowledge.attachmentList;
        for (Attachment attachment : attachments) {
            CourseKnowledgeAdapter.getDownloader(adapter).cancel(attachment.objectid);
            CourseKnowledgeAdapter.downloadTasks.remove(attachment.objectid);
            File file = new File(StorageConstants.videoCacheDir + File.separator + attachment.objectid + ".mp4");
            if (file.exists()) {
                file.delete();
            }
        }
        // Progress is keyed by the knowledge id, not by an attachment id, so it is removed once,
        // after the loop.
        CourseKnowledgeAdapter.downloadProgress.remove(knowledge.id);
        // The row returns to its not-downloaded look: download button shown, remove button and
        // status hidden.
        holder.tvChapterDownload.setVisibility(View.VISIBLE);
        holder.tvChapterRemove.setVisibility(View.GONE);
        holder.chapterStatus.setVisibility(View.GONE);
    }
}
