package app.course.chapter;

import android.app.AlertDialog;
import android.view.View;

import app.common.util.ActivityUtils;
import app.course.chapter.DownloadAdapter.DownloadTask3;

import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;

/**
 * Runs on the UI thread after a download fails. It warns the user, removes the task and the
 * partial file, and shows retry.
 */
public class DownloadErrorTask implements Runnable {

    private final DownloadTask3 holder;

    public DownloadErrorTask(DownloadTask3 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (ActivityUtils.isDestroyed(DownloadAdapter.getContext(holder.adapter))) return;
        AlertDialog dialog = new AlertDialog.Builder(DownloadAdapter.getContext(holder.adapter))
                .setMessage("下载文件出错!")
                .setPositiveButton(R.string.i_know, null)
                .create();
        dialog.show();
        DialogManager.getInstance().addDialog(dialog);

        // Tasks are keyed by the attachment's objectid; removing it allows a new download.
        DownloadAdapter.downloadTasks.remove(DownloadTask3.getAttachment(holder).objectid);
        if (DownloadTask3.getTempFile(holder).exists()) {
            DownloadTask3.getTempFile(holder).delete();
        }
        DownloadTask3.getHolder(holder).retryView.setVisibility(View.VISIBLE);
        DownloadTask3.getHolder(holder).messageView.setVisibility(View.GONE);
        DownloadTask3.getHolder(holder).progressView.setVisibility(View.GONE);
    }
}
