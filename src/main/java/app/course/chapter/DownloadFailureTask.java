package app.course.chapter;

import android.app.AlertDialog;
import android.view.View;

import app.common.util.ImageLoader;
import app.dialog.DialogManager;

import com.elnoren.mobile.R;

/**
 * Runs after a failed video download: it warns the user, drops the task entry and the partial
 * file, and shows the download button again.
 */
public class DownloadFailureTask implements Runnable {

    public final ChapterAdapter2.VideoDownloadListener holder;

    public DownloadFailureTask(ChapterAdapter2.VideoDownloadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Nothing is done once the adapter's context is destroyed, because showing a dialog there
        // would fail.
        if (ImageLoader.isDestroyed(ChapterAdapter2.getContext(this.holder.adapter))) {
            return;
        }
        AlertDialog warningDialog = (new AlertDialog.Builder(ChapterAdapter2.getContext(holder.adapter))).setMessage("下载文件出错!").setPositiveButton(R.string.i_know, null).create();
        warningDialog.show();
        DialogManager.getInstance().add(warningDialog);
        // The task is removed so that the same attachment can be downloaded again.
        ChapterAdapter2.downloadTasks.remove(ChapterAdapter2.VideoDownloadListener.getAttachment(holder).objectid);
        if (ChapterAdapter2.VideoDownloadListener.getTempFile(holder).exists()) {
            ChapterAdapter2.VideoDownloadListener.getTempFile(holder).delete();
        }
        ChapterAdapter2.VideoDownloadListener.getHolder(holder).downloadView.setVisibility(View.VISIBLE);
        ChapterAdapter2.VideoDownloadListener.getHolder(holder).progressView.setVisibility(View.GONE);
        ChapterAdapter2.VideoDownloadListener.getHolder(holder).progressTextView.setVisibility(View.GONE);
    }
}
