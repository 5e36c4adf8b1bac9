/*
 * Error path of a video download run with UI access: it shows a modal error dialog, drops the
 * download's entry from the adapter's shared task map, deletes the partly written target file and
 * puts the row back into its idle download state.
 */
package app.course.chapter;

import android.app.AlertDialog;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.mobile.R;

import app.common.util.ImageLoader;
import app.common.dialog.DialogManager;

public class DownloadErrorRunnable2 implements Runnable {
    public final CourseKnowledgeAdapter.VideoDownloadCallback holder;

    public DownloadErrorRunnable2(CourseKnowledgeAdapter.VideoDownloadCallback holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        // the page is gone, nothing to show
        if (ImageLoader.isFinishing(CourseKnowledgeAdapter.getContext(this.holder.adapter))) {
            // Returning here also skips all the cleanup below, so the task entry and target file
            // stay as they are.
            return;
        }
        AlertDialog d = new AlertDialog.Builder(CourseKnowledgeAdapter.getContext(this.holder.adapter))
                .setMessage("下载文件出错!")
                .setPositiveButton(R.string.i_know,null)
                .create();
        d.show();
        // The shown dialog is also registered with the DialogManager singleton.
        DialogManager.getInstance().add(d);

        // downloadTasks is static, shared by all adapter instances, and keyed by the attachment's
        // objectid.
        CourseKnowledgeAdapter.downloadTasks.remove(CourseKnowledgeAdapter.VideoDownloadCallback.getAttachmentOf(this.holder).objectid);
        if (CourseKnowledgeAdapter.VideoDownloadCallback.getTargetFile(this.holder).exists()) {
            CourseKnowledgeAdapter.VideoDownloadCallback.getTargetFile(this.holder).delete();
        }
        // Download view shown again, status and progress views hidden: the row's idle state.
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(this.holder).downloadView.setVisibility(View.VISIBLE);
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(this.holder).statusView.setVisibility(View.GONE);
        CourseKnowledgeAdapter.VideoDownloadCallback.getViewHolder(this.holder).progressView.setVisibility(View.GONE);
    }
}
