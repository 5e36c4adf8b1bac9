/*
 * Low-storage path of a video download: it shows a modal out-of-space dialog, removes the download
 * from the adapter's static task map, deletes the target file if present and puts the row back
 * into its idle download state.
 */
package app.course.chapter;

import android.app.AlertDialog;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.mobile.R;

import app.common.util.ImageLoader;
import app.common.dialog.DialogManager;

public class LowStorageCheckRunnable implements Runnable {
    public final CourseKnowledgeAdapter.VideoDownloadCallback holder;

    public LowStorageCheckRunnable(CourseKnowledgeAdapter.VideoDownloadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // the page is gone, nothing to show
        if (ImageLoader.isFinishing(CourseKnowledgeAdapter.VideoDownloadCallback.getContext(this.holder))) {
            // Bailing out here skips the cleanup too, leaving the task entry and target file
            // untouched.
            return;
        }
        AlertDialog d = new AlertDialog.Builder(CourseKnowledgeAdapter.getContext(this.holder.adapter))
                .setMessage("内存空间不足!")
                .setPositiveButton(R.string.i_know,null)
                .create();
        d.show();
        // The shown dialog is also registered with the DialogManager singleton.
        DialogManager.getInstance().add(d);

        // Entries in the static map are keyed by the attachment's objectid.
        CourseKnowledgeAdapter.downloadTasks.remove(CourseKnowledgeAdapter.VideoDownloadCallback.getAttachmentOf(this.holder).objectid);
        if (CourseKnowledgeAdapter.VideoDownloadCallback.getTargetFile(this.holder).exists()) {
            CourseKnowledgeAdapter.VideoDownloadCallback.getTargetFile(this.holder).delete();
        }
        // Restores the idle row: download view visible, status and progress views hidden.
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(this.holder).downloadView.setVisibility(View.VISIBLE);
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(this.holder).statusView.setVisibility(View.GONE);
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(this.holder).progressView.setVisibility(View.GONE);
    }
}
