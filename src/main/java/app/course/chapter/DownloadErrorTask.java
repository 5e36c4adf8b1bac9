/*
 * Handles a failed video download. It shows an error dialog, registers it with the DialogManager,
 * removes the attachment's entry from the shared downloadTasks map by objectid, deletes the
 * partial temp file if there is one, and resets the row to show only the download control. If the
 * adapter's context is already destroyed, it returns before any of this, so the map entry and temp
 * file stay as they were.
 */
package app.course.chapter;

import android.app.AlertDialog;
import android.view.View;

import app.common.util.ActivityUtils;
import app.course.chapter.ChapterAdapter2.VideoDownloadListener;

import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;

public class DownloadErrorTask implements Runnable {

    private final VideoDownloadListener holder;

    public DownloadErrorTask(VideoDownloadListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (ActivityUtils.isDestroyed(ChapterAdapter2.getContext(holder.owner))) return;
        AlertDialog dialog = new AlertDialog.Builder(ChapterAdapter2.getContext(holder.owner))
                .setMessage("下载文件出错!")
                .setPositiveButton(R.string.i_know, null)
                .create();
        dialog.show();
        // The dialog manager gets the same dialog instance that was just shown.
        DialogManager.getInstance().addDialog(dialog);

        ChapterAdapter2.downloadTasks.remove(holder.getAttachment().objectid);
        if (holder.getTempFile().exists()) {
            holder.getTempFile().delete();
        }
        // The remove control and the status are hidden, so the row goes back to the state it had
        // before the download started.
        holder.getHolder().downloadView.setVisibility(View.VISIBLE);
        holder.getHolder().removeView.setVisibility(View.GONE);
        holder.getHolder().statusLayout.setVisibility(View.GONE);
    }
}
