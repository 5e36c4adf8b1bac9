/*
 * Handles a failed video download: it shows a warning dialog, stops tracking the download, deletes
 * the partial temp file and resets the row's controls.
 */
package app.course.chapter;

import android.app.AlertDialog;
import android.view.View;

import app.common.util.ImageLoader;
import app.dialog.DialogManager;

import com.elnoren.mobile.R;

public class DownloadFailureTask implements Runnable {

    public final ChapterAdapter2.VideoDownloadListener holder;

    public DownloadFailureTask(ChapterAdapter2.VideoDownloadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Returns early if the adapter's context is already destroyed, because a dialog cannot be
        // shown on it.
        if (ImageLoader.isDestroyed(ChapterAdapter2.getContext(this.holder.owner))) {
            return;
        }
        AlertDialog warningDialog = (new AlertDialog.Builder(ChapterAdapter2.getContext(holder.owner))).setMessage("下载文件出错!").setPositiveButton(R.string.i_know, null).create();
        warningDialog.show();
        // Registering the dialog lets DialogManager keep track of it after it is shown.
        DialogManager.getInstance().add(warningDialog);
        // Removes this attachment's objectid from the shared task map, so it no longer counts as
        // downloading.
        ChapterAdapter2.downloadTasks.remove(holder.getAttachment().objectid);
        if (holder.getTempFile().exists()) {
            holder.getTempFile().delete();
        }
        // Shows the download button again and hides the progress and remove views, so the row
        // looks as it did before the download.
        holder.getHolder().downloadView.setVisibility(View.VISIBLE);
        holder.getHolder().statusLayout.setVisibility(View.GONE);
        holder.getHolder().removeView.setVisibility(View.GONE);
    }
}
