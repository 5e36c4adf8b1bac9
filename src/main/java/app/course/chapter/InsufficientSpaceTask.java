package app.course.chapter;

import android.app.AlertDialog;
import android.view.View;

import app.common.util.ActivityUtils;
import app.course.chapter.VideoDownloadManager.VideoDownloadListener;

import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;

/**
 * Runs on the UI thread when a video download lacks storage. It shows a notice and resets the item
 * so that it can be retried.
 */
public class InsufficientSpaceTask implements Runnable {

    private final VideoDownloadListener holder;

    public InsufficientSpaceTask(VideoDownloadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Skips everything, including cleanup, if the activity is gone, so that no dialog is shown
        // on a dead window.
        if (ActivityUtils.isDestroyed(VideoDownloadListener.getContext(holder))) return;
        AlertDialog dialog = new AlertDialog.Builder(VideoDownloadManager.getContext(holder.manager))
                .setMessage("内存空间不足!")
                .setPositiveButton(R.string.i_know, null)
                .create();
        dialog.show();
        DialogManager.getInstance().addDialog(dialog);

        // Removing the task and deleting the partial file let a retry start from scratch.
        VideoDownloadManager.downloadTasks.remove(VideoDownloadListener.getAttachment(holder).objectid);
        if (VideoDownloadListener.getTempFile(holder).exists()) {
            VideoDownloadListener.getTempFile(holder).delete();
        }
        VideoDownloadListener.getHolder(holder).retryView.setVisibility(View.VISIBLE);
        VideoDownloadListener.getHolder(holder).progressView.setVisibility(View.GONE);
        VideoDownloadListener.getHolder(holder).messageView.setVisibility(View.GONE);
    }
}
